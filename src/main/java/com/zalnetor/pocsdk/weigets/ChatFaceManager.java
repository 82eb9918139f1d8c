/*
 * Maps chat face drawables to bracketed text codes and back, and turns those codes in a message
 * into inline images. A static table holds every drawable id from chat_face_0001 up to one below
 * the delete drawable, so those ids must be consecutive, and code "[0001]" is table index 0.
 * convertIdToString produces codes, stringFilter reads them back through convertIndexToResourceId,
 * and matchLastSpan tells a delete action how many trailing characters one code takes.
 */
package com.zalnetor.pocsdk.weigets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.zalnetor.pocsdk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatFaceManager {
    private static final String	FACE_START_REGEX = "\\[";
    private static final String	FACE_END_REGEX = "\\]";

    private static final String	FACE_START_MAGIC = "[";
    private static final String FACE_END_MAGIC = "]";
	
	private static int[] mFaceIds;
	private static int mDelId;
	private static final int mStartId = R.drawable.chat_face_0001;
	private static final int mEndId = R.drawable.chat_selector_iv_footer_face_del-1;
	static {
		int count = mEndId - mStartId + 1;
		if (count > 10000) {
			Log.d("ChatFaceManager", "Face count is too large!!!!!!!!!!!!!");
		}
		mFaceIds = new int[count];
		
		for (int index = 0; index < mFaceIds.length; index ++) {
			mFaceIds[index] = mStartId + index;
		}
		
		mDelId = R.drawable.chat_selector_iv_footer_face_del;
	}
	
	
	public ChatFaceManager() {
		
	}
	
	/**
	 * Returns the length of a code that ends the string so it can be deleted whole, e.g.
	 * "hi[0003]" gives 6; otherwise 1. The character class excludes ']', so only the final bracket
	 * group can match.
	 */
	static public int matchLastSpan(String orig) {
		//是个有效表情
    	Pattern p = Pattern.compile("\\["+"[a-z0-9]*?\\]$");//正则表达的验证代码，验证code: [xxx]
        Matcher m = p.matcher(orig);
        if (m.find() ) {
            //计算面本长度
        	return m.group().length();
        }else {
            //不是表情，就删除一个字符
        	return 1;
        }
		
	}
	
	static public int[] getDefaultFaceResId() {
		return mFaceIds;
	}
	
	static public int getDeleteId() {
		return mDelId;
	}
	
	//convert resource id => "[0001]"
	static public String convertIdToString(int Id) {
		
		if (Id >= mStartId && Id <= mEndId) {
			int base = (Id - mStartId);
			if (base > 9999) {
				Log.d("ChatFaceManager", "convertIdToString:Face count is too large!!!!!!!!!!!!!");
				base = base % 10000;
			}
			// Example: an id four above mStartId gives base 4 and returns "[0005]"; ids outside
			// the table give an empty string.
			return FACE_START_MAGIC+String.format("%04d", base+1)+FACE_END_MAGIC;
		}
		
		return "";
	}
	
	static private int convertIndexToResourceId(String index) {
		int tmp = -1;
		int base;
		
		try {
			base = Integer.parseInt(index);
		} catch(NumberFormatException e) {
			Log.d("ChatFaceManager", "convertIndexToResourceId: not a valid numeric string!!!!");
			base = -1;
		}
		
		// face codes are 1-based, "[0001]" is the first face
		if (base >= 1 && base < (mFaceIds.length+1)) {
			tmp = base + mStartId;
		}
		
		// Inverse of convertIdToString: "0005" yields mStartId+4. Out-of-range or non-numeric text
		// leaves tmp at -1 and returns -2, so callers test for a negative result.
		return tmp-1;
	}
	
	static public SpannableString stringFilter(Context cxt, String orig, Rect rect) {
		int index = 0;
		int start=0, end = 0;
		int len = orig.length();
		
		
		SpannableString msp = new SpannableString(orig);
		
		// Scans left to right. An unmatched '[' ends the scan. A '[' whose text fails to parse
		// is skipped and the scan resumes just after that '['.
		while(index >=0 && index < len) {
			start = orig.indexOf(FACE_START_MAGIC, index);
			if (start >= 0) {
				end = orig.indexOf(FACE_END_MAGIC, start+1);
			} else {
				end = -1;
			}
			
			if ((start >= 0) && (end >= 0)) {
				String str = orig.substring(start+1, end);
				Log.i("ChatFaceManager","stringFilter "+str);
				int tmp = convertIndexToResourceId(str);
				if (tmp >= 0) {
					Drawable img = cxt.getResources().getDrawable(tmp);
					
					if (rect != null) {
						img.setBounds(rect);
					} else {
						img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
					}
					
					ImageSpan span = new ImageSpan(img, ImageSpan.ALIGN_BOTTOM);
					// The span runs from '[' through ']', hence end+1; for "hi[0002]!" it covers
					// indices 2 up to 8 exclusive.
					msp.setSpan(span, start, end+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				// Resuming at start+1 after a failed parse lets "[[0001]" still match its inner
				// code.
				index = (tmp >= 0) ? end + 1 : start + 1;
			} else {
				index = -1;
			}
		}
		
		return msp;
	}

}
