/*
 * Plain view binding for share_plan with no data binding: inflate creates the view tree, and bind
 * looks up the three required TextViews by id under the root, failing at once if any is absent.
 * The resulting instance only holds these references, and getRoot returns the CardView root.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnetor.social.R;

/**
 * View binding for share_plan: the card of a shared radio plan (plan name, radio, time).
 */
public final class SharePlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvPlanTime;

  @NonNull
  public final TextView tvPname;

  @NonNull
  public final TextView tvWname;

  private SharePlanBinding(@NonNull CardView rootView, @NonNull TextView tvPlanTime, @NonNull TextView tvPname, @NonNull TextView tvWname) {
    this.rootView = rootView;
    this.tvPlanTime = tvPlanTime;
    this.tvPname = tvPname;
    this.tvWname = tvWname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards; passing attachToParent true with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.share_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePlanBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first absent view; when
    // all three are found the method returns inside the block.
    missingId: {
      id = R.id.tv_plan_time;
      TextView tvPlanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTime == null) {
        break missingId;
      }

      id = R.id.tv_pname;
      TextView tvPname = ViewBindings.findChildViewById(rootView, id);
      if (tvPname == null) {
        break missingId;
      }

      id = R.id.tv_wname;
      TextView tvWname = ViewBindings.findChildViewById(rootView, id);
      if (tvWname == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a CardView.
      return new SharePlanBinding((CardView) rootView, tvPlanTime, tvPname, tvWname);
    }
    // The missing id's full resource name goes into the exception message, so the failure names
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
