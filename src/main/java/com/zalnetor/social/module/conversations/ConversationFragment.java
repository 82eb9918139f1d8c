/*
 * Point-to-point talk screen with a hold-to-talk button. Pressing plays a start tone and schedules
 * startTalk 200 ms later through handler, and releasing cancels that message, plays a stop tone,
 * resets the button and calls stopTalk. Changes from ConversationVM drive the rest: a member
 * update sets the toolbar title, listeningObs locks the button while the peer talks, and idleObs
 * unlocks it. The toolbar's right text hangs up through the view model.
 */
package com.zalnetor.social.module.conversations;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.utils.SoundManager;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialConversationBinding;

/**
 * 点对点通话视图层
 */
public class ConversationFragment extends BaseFragment<SocialConversationBinding, ConversationVM> {

    /**
     * 开始说话
     */
    private final int STRAT_SPEACK = 1;
    /**
     * 初始化模块布局id
     */
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated for this screen by BaseFragment.
        return R.layout.social_conversation;
    }

    /**
     * 初始化ToolBar,可使用默认的
     */
    @Override
    public ToolBar initView() {
        // Makes the right title text white before BaseFragment uses the toolbar.
        binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.white));
        return binding.toolbar;
    }

    /**
     * 初始化模块变量id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * 给ToolBar右Title添加点击事件
     */
    @Override
    public void rightListener(View view) {
        // Runs the base handling first, then asks the view model to hang up the current call.
        super.rightListener(view);
        //挂断当前接听中的点对点通话
        viewModel.HungUp();
    }

    /**
     * 初始化将要观察的数据
     */
    @Override
    public void initViewObservable() {
        // All observers below are added once here and read binding, so the binding must already
        // exist.
        super.initViewObservable();
        // Titles the toolbar with the member's name whenever memberObs changes.
        viewModel.memberObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
               // Reads the member right after the change and assumes it is not null.
               binding.toolbar.setTiltle(viewModel.memberObs.get().getUserName());
            }
        });
        // Holding the button talks; lifting it or a cancel stops.
        binding.rivSpeack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Actions other than down, up and cancel (such as move) are ignored but still
                // consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下 事件
                        // The start tone plays at once, while talking only begins once the delayed
                        // message fires.
                        SoundManager.getInstance().palyAac(SoundManager.getInstance().startID,0);
                        //发送延迟消息
                        handler.sendEmptyMessageDelayed(STRAT_SPEACK, 200);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:// 抬起 事件
                        //取消尚未执行的开始说话
                        handler.removeMessages(STRAT_SPEACK);
                        // stopTalk and the visual reset run even when the press was shorter than
                        // 200 ms and talking never started.
                        SoundManager.getInstance().palyAac(SoundManager.getInstance().stopID,0);
                        binding.rivSpeack.setScaleX(1f);
                        binding.rivSpeack.setScaleY(1f);
                        binding.wlv.setVisibility(View.INVISIBLE);
                        binding.wlv.stopAnim();
                        PTTClient.getInstance().conversationsManager().stopTalk();
                        break;
                }
                // Returning true consumes the down event, which the view needs in order to receive
                // the later up or cancel.
                return true;
            }
        });
        //监听广播接口回调返回的接听
        viewModel.uc.listeningObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // While the peer talks, any pending start is dropped and the button is disabled with
            // the wave animation running.
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //禁止长按
                handler.removeMessages(STRAT_SPEACK);
                // Disabling stops new presses until idleObs fires and re-enables the button.
                binding.rivSpeack.setEnabled(false);
                binding.rivSpeack.setScaleY(1.05f);
                binding.wlv.setVisibility(View.VISIBLE);
                binding.wlv.startAnim();
            }
        });
        //监听广播接口回调返回的挂断
        viewModel.uc.idleObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            // When the call goes idle the button is unlocked and the wave view is hidden and
            // stopped.
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //恢复长按
                binding.rivSpeack.setEnabled(true);
                // Restores both scales because a press or listening state may have left the Y
                // scale at 1.05.
                binding.rivSpeack.setScaleX(1f);
                binding.rivSpeack.setScaleY(1f);
                binding.wlv.setVisibility(View.INVISIBLE);
                binding.wlv.stopAnim();
            }
        });
    }

    /**
     * Bound to the main looper, so startTalk and the view changes run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case STRAT_SPEACK:
                    // Reached only if the button was held for 200 ms; an earlier release removes
                    // this message.
                    PTTClient.getInstance().conversationsManager().startTalk();
                    binding.rivSpeack.setScaleY(1.05f);
                    binding.wlv.setVisibility(View.VISIBLE);
                    binding.wlv.startAnim();
                    break;
                default:
                    break;
            }
        }
    };

    /** 在Fragment执行onResume()时，执行 */
    @Override
    public void onResume() {
        super.onResume();
        // Keeps the wave view's lifecycle in step with the fragment.
        binding.wlv.onResume();
    }

    /** 在Fragment执行onPause()时，执行 */
    @Override
    public void onPause() {
        super.onPause();
        binding.wlv.onPause();
    }

    /** 在Fragment销毁时调用 */
    @Override
    public void onDestroy() {
        // Pending start messages are removed first so startTalk cannot fire after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Frees the wave view's resources after the base teardown.
        binding.wlv.release();
    }
}
