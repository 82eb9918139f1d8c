/*
 * Builds one settings row: a label on the left and a right-hand control chosen by the bean's
 * operation code. The control is a static text, a text field, a drop-down picker, a switch or a
 * navigation arrow. setList builds the control at once through initRight, so setOpName must come
 * before it, because the text-field rules read opName. Every edit, pick or toggle is written into
 * one shared ItemWigetEntity and passed to ItemListener.getData. Frequency fields also pad, round
 * and range-check the typed text held in tempFreqString. They post delayed SUCCESS or OUT messages
 * to a main-looper handler, which forwards them to FxCallBack.
 */
package com.zalnetor.main.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sevenheaven.iosswitch.ShSwitchView;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.SoftKeyBoardListener;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.R;
import com.zalnetor.main.entity.ItemWigetEntity;
import com.zalnetor.main.utils.utils;
import com.zalnetor.main.wiget.channel.ChannelDialog;
import com.zalnetor.pocsdk.utils.SoftInputUtil;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.widgets.likebutton.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import per.goweii.anylayer.Layer;

public class ItemWidget extends LinearLayout {
    private Map<String, String> mMap;
    /**
     * Single entity reused for every report. Each path overwrites some of its fields and passes
     * this same instance to getData, so any field a path does not set keeps its earlier value.
     */
    private ItemWigetEntity vlaue;
    /**
     * Row definition given to setList. initRight reads its name, operation, fieldName and
     * FrequencyDataVOS list, and the OUT handler reads its name when the message arrives.
     */
    private SystemBean mBean;
    private ItemListener listener;
    /**
     * Container from the inflated layout that receives the right-hand control; for operations 3
     * and 5 it is also the click target.
     */
    private LinearLayout layout_2;
    private TextView leftText;
    private EditText rightText;
    private Integer height;
    /**
     * Message codes for the main-looper handler; SUCCESS and OUT are posted with delays from the
     * text-field listeners and forwarded to FxCallBack.
     */
    private final int SUCCESS = 0x0000001;
    private final int ERROR = 0x0000002;
    private final int OUT = 0x0000003;
    /**
     * Start offset of the latest change, set in onTextChanged and read in afterTextChanged to
     * decide whether to append the decimal point.
     */
    private int startIndex = 0;
    private FxCallBack callBack;
    private Context mContext;
    /**
     * Field name to enabled flag. init creates it empty and the three-argument setList replaces
     * it. A true value enables the control and false disables it.
     */
    private Map<String, Boolean> mapEdit;
    private Handler handler;
    /**
     * Index of the selected drop-down entry, used to scroll ChannelDialog to the current value; it
     * keeps its old value when no entry matches.
     */
    private int position = 0;
    /**
     * Read only inside initRight, for the DTMF length limit and the FM range branch.
     */
    private String opName;
    /**
     * Text of the entry last picked in ChannelDialog; an empty value is stored as "".
     */
    private String encTemp = "";
    /**
     * For frequency fields it is padded with zeros after each edit, and the keyboard, focus and
     * OUT paths read the padded form.
     */
    private String tempFreqString = "";//当前输入的频率所对应的数值
    /**
     * Copy of the bean's fieldName, a comma-separated list of min_max pairs, handed to onOut when
     * an OUT message is handled.
     */
    private String range;
    /**
     * Current drop-down text for operation 3, set by initRight and by ChannelDialog picks, and
     * read to find the scroll position.
     */
    String value = "";
    //DTMF下需要限制输入长度的字段
    public static final String dtmf_limit = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15";
    //FM限制频率范围的字段
    public static final String fm_need_fanwei = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,VFO";

    /**
     * Stores the bean and the current values, with an empty map in place of null, then builds the
     * control at once; mapEdit is left as it was.
     */
    public void setList(SystemBean bean, Map<String, String> mMap) {
        this.mBean = bean;
        if (mMap != null) {
            this.mMap = mMap;
        } else {
            this.mMap = new HashMap<>();
        }
        initRight();
    }

    /**
     * Same as the two-argument form, but also replaces mapEdit, which initRight consults to enable
     * or disable certain text fields and pickers.
     */
    public void setList(SystemBean bean, Map<String, String> mMap, Map<String, Boolean> uneditableMap) {
        this.mBean = bean;
        if (mMap != null) {
            this.mMap = mMap;
        } else {
            this.mMap = new HashMap<>();
        }
        this.mapEdit = uneditableMap;
        initRight();
    }

    /**
     * Takes effect only if called before setList, because initRight reads opName once while
     * building the field.
     */
    public void setOpName(String opName) {
        this.opName = opName;

    }


    /**
     * Each constructor stores the context before init, because init inflates the layout with it.
     */
    public ItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();

    }

    public ItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();

    }

    public ItemWidget(Context context) {
        super(context);
        this.mContext = context;

        init();

    }

    /**
     * Inflates the row layout, creates the empty mapEdit and the shared entity, and sets up the
     * handler; mBean is still unset, so no control is built here.
     */
    private void init() {
        mapEdit = new HashMap<>();
        LayoutInflater.from(mContext).inflate(R.layout.main_item_widget, this);
        vlaue = new ItemWigetEntity();
        layout_2 = (LinearLayout) findViewById(R.id.layout);
        leftText = (TextView) findViewById(R.id.txt_left);
        // Main-looper handler, so the delayed messages posted by the listeners run on the UI
        // thread where the callbacks and the soft-input call touch views.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SUCCESS:
                        if (callBack != null) {
                            callBack.onSuccess();
                            //更新之后隐藏软键盘
                            SoftInputUtil.hideSoftInput(mContext, leftText);
                        }
                        break;
                    case ERROR:
                        if (callBack != null) {
                            callBack.onError();
                        }
                        break;
                    case OUT:
                        if (null != callBack) {
                            // OUT reaches onOut only for names other than "频差频率" and only if the
                            // field still has text when the delay ends, so a field cleared in
                            // between sends nothing.
                            if (!"频差频率".equals(mBean.getName()) && !StringUtils.isEmpty(tempFreqString)) {
                                callBack.onOut(range);
                            }
                        }
                        break;

                }
            }
        };
    }

    /**
     * Sets the label, then adds one control chosen by getOperation: 1 static text, 2 editable
     * field, 3 drop-down, 4 switch, 5 arrow; any other code adds nothing. In language "zh" Chinese
     * names and values are shown, and otherwise English ones where present.
     */
    public void initRight() {
        String language = utils.getLanguage(mContext);
        if (language.equals("zh")) {
            leftText.setText(mBean.getName());
        } else {
            if (StringUtils.isEmpty(mBean.getEnglishName())) {
                leftText.setText(mBean.getName());
            } else {
                leftText.setText(mBean.getEnglishName());
            }
        }
        // Reports carry the bean's Chinese name as leftvalue, except the operation 5 click, which
        // uses the English name outside "zh".
        vlaue.setLeftvalue(mBean.getName());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts dp to px; (int)(dp * scale + 0.5f) rounds to nearest, so 7 dp at density 2.75
        // is 19.75, truncated to 19 px.
        float scale = mContext.getResources().getDisplayMetrics().density;//用来控制 XML 中 DP 单位对应开发时的 PX 单位而设的倍数
        L.INSTANCE.e("获取到的widget的值===" + mBean.getOperation());
        switch (mBean.getOperation()) {
            case 1:
                // Read-only text from the first data entry; nothing is ever reported to the
                // listener for this operation.
                TextView textView_1 = new TextView(mContext);
                String language_1 = utils.getLanguage(mContext);
                if (language_1.equals("zh")) {
                    textView_1.setText(mBean.getFrequencyDataVOS().get(0).getDataValue());
                } else {
                    textView_1.setText(mBean.getFrequencyDataVOS().get(0).getDataEnglishValue());
                }
                layout_2.addView(textView_1, layoutParams);
                break;
            case 2:
                // The initial text is set before the TextWatcher is added, so it produces no
                // report, and tempFreqString stays "" until the user types.
                String inputValue = mMap.get(mBean.getName());
                rightText = new EditText(mContext);
                // Final alias so the anonymous listeners below can reach this field.
                final EditText editText = rightText;
                if (utils.getLanguage(mContext).equals("zh")) {
                    rightText.setHint(mBean.getFrequencyDataVOS().get(0).getDataValue());
                } else {
                    // Outside "zh", an empty list or an empty English value falls back to the hint
                    // "a".
                    if (mBean.getFrequencyDataVOS().size() < 1 || StringUtils.isEmpty(mBean.getFrequencyDataVOS().get(0).getDataEnglishValue())) {
                        rightText.setHint("a");
                    } else {
                        rightText.setHint(mBean.getFrequencyDataVOS().get(0).getDataEnglishValue());
                    }

                }
                rightText.setTextSize(15f);
                rightText.setBackground(mContext.getDrawable(R.color.white));
                rightText.setGravity(Gravity.RIGHT);
                if (!StringUtils.isEmpty(inputValue)) {
                    rightText.setText(inputValue);
                }
                // Zero width with weight 5 lets the field take the space left after the label.
                LayoutParams layoutParams1 = new LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 5.0f);
                layout_2.addView(rightText, layoutParams1);

                //设置可输入内容方式
                if ("接收频率".equals(mBean.getName()) || "发射频率".equals(mBean.getName()) || "当前频率".equals(mBean.getName())) {
                    // Each setFilters call replaces the earlier filters, so when a name matches
                    // several rules below the last one wins; "频差频率" ends up with only its
                    // 8-character limit.
                    rightText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});  //限制输入数字多少位
                    rightText.setInputType(InputType.TYPE_CLASS_PHONE);//限制输入类型
                }
                if ("接收频率".equals(mBean.getName()) || "发射频率".equals(mBean.getName()) || "信道名称".equals(mBean.getName())) {
                    if (mapEdit.containsKey(mBean.getName())) {
                        // Applied only when the map has the key; a missing key leaves the field
                        // enabled.
                        rightText.setEnabled(mapEdit.get(mBean.getName()));
                    }
                }
                // This is a substring test, so any name containing "开机显示" gets the 10-character
                // limit.
                if (mBean.getName().contains("开机显示")) {
                    rightText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                }
                if ("频差频率".equals(mBean.getName())) {
                    //限制频差频率的长度
                    rightText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                }
                if ("信道名称".equals(mBean.getName())) {
                    rightText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                }
                //限制DTMF部分输入框字符长度
                if (!StringUtils.isEmpty(opName) && opName.contains("DTMF") && dtmf_limit.contains(mBean.getName())) {
                    // Applies only when opName contains "DTMF". dtmf_limit.contains is a substring
                    // test: "7" and "12" match, "16" does not, and "0" matches through "10".
                    rightText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                }
                try {
                    // Needs an Activity context. Any other context throws ClassCastException,
                    // which is caught below, and then only the focus-loss check remains.
                    SoftKeyBoardListener.setListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                        @Override
                        public void keyBoardShow(int height) {
                        }

                        @Override
                        public void keyBoardHide(int height) {
                            // Runs only for the focused field with typed text; a field never typed
                            // in has an empty tempFreqString and is skipped.
                            if (editText.hasFocus() && !StringUtils.isEmpty(tempFreqString)) {
                                if ("接收频率".equals(mBean.getName()) || "发射频率".equals(mBean.getName()) || "当前频率".equals(mBean.getName()) || "频差频率".equals(mBean.getName())) {
                                    //先判断输入的值是否大于限制里面最大值
                                    try {
                                        // Parses the padded text from afterTextChanged, so a typed
                                        // "438.1" arrives here as "438.10000".
                                        double frequency = Double.parseDouble(tempFreqString.toString().replace("MHz", ""));
                                        range = mBean.getFieldName();

                                        // An empty fieldName skips the range check and leaves the
                                        // text as typed.
                                        if (!StringUtils.isEmpty(mBean.getFieldName())) {
                                            //进行判断限制，如果大于限制的最大值则需要进行输入提醒，如果输入频率小于限制最小值也要提醒
                                            String[] split = range.split(",");
                                            // Pairs are checked inclusively and any match passes.
                                            // With "136_174,400_480", 438.125 passes on the second
                                            // pair and 300 fails both.
                                            if (split.length > 0) {
                                                boolean inRange = false;
                                                for (int i = 0; i < split.length; i++) {
                                                    String s = split[i];
                                                    String[] split1 = s.split("_");
                                                    Double min = Double.valueOf(split1[0]);
                                                    Double max = Double.valueOf(split1[1]);
                                                    if (frequency >= min && frequency <= max) {
                                                        inRange = true;
                                                        break;
                                                    }
                                                }
                                                if (!inRange) {
                                                    // Clearing re-runs afterTextChanged with empty text,
                                                    // which reports an empty rightvalue and posts
                                                    // SUCCESS.
                                                    editText.setText("");
                                                    ToastUtils.showShort("Beyond the frequency range, please input again!");
                                                    return;
                                                }
                                                // setText still passes the length filters, so for
                                                // the nine-character fields "438.125000" becomes
                                                // "438.12500". It also re-runs afterTextChanged,
                                                // which removes any pending SUCCESS.
                                                editText.setText(String.format(Locale.US, "%.6f", frequency));
                                                // After this the field loses focus, so later
                                                // keyboard-hide events skip it.
                                                editText.clearFocus();//键盘收起后取消焦点
                                                // Posted after setText so that the
                                                // removeMessages(SUCCESS) in the watcher run by that
                                                // setText cannot cancel it.
                                                handler.sendEmptyMessageDelayed(SUCCESS, 500);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        editText.setText("");
                                        ToastUtils.showShort("Beyond the frequency range, please input again!");
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Without the keyboard listener, out-of-range values are still caught when the
                    // field loses focus.
                    e.printStackTrace();
                }
                // Same range check when the field loses focus. The clearFocus in the keyboard path
                // also fires this listener, so the check runs a second time on the reformatted
                // text.
                rightText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus && !StringUtils.isEmpty(tempFreqString)) {
                            if ("接收频率".equals(mBean.getName()) || "发射频率".equals(mBean.getName()) || "当前频率".equals(mBean.getName()) || "频差频率".equals(mBean.getName())) {
                                //先判断输入的值是否大于限制里面最大值
                                try {
                                    double frequency = Double.parseDouble(tempFreqString.toString().replace("MHz", ""));
                                    range = mBean.getFieldName();
                                    if (!StringUtils.isEmpty(mBean.getFieldName())) {
                                        //进行判断限制，如果大于限制的最大值则需要进行输入提醒，如果输入频率小于限制最小值也要提醒
                                        String[] split = range.split(",");
                                        if (split.length > 0) {
                                            boolean inRange = false;
                                            for (int i = 0; i < split.length; i++) {
                                                String s = split[i];
                                                String[] split1 = s.split("_");
                                                Double min = Double.valueOf(split1[0]);
                                                Double max = Double.valueOf(split1[1]);
                                                if (frequency >= min && frequency <= max) {
                                                    inRange = true;
                                                    break;
                                                }
                                            }
                                            if (!inRange) {
                                                editText.setText("");
                                                ToastUtils.showShort("Beyond the frequency range, please input again!");
                                                return;
                                            }
                                            // Unlike the keyboard path, this path neither clears
                                            // focus nor posts SUCCESS.
                                            editText.setText(String.format(Locale.US, "%.6f", frequency));
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    // Text that is not a number is cleared with the same toast as
                                    // an out-of-range value.
                                    editText.setText("");
                                    ToastUtils.showShort("Beyond the frequency range, please input again!");
                                }
                            }
                        }
                    }
                });
                //TextWatcher内容改变事件
                rightText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        KLog.d("onTextChanged", start);
                        // Backspacing over the point in "438." gives start 3, so the startIndex <
                        // 3 test in afterTextChanged does not add the point back.
                        startIndex = start;
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The raw text is stored first; for frequency fields it is padded further
                        // below before rounding.
                        tempFreqString = editable.toString();
                        final int sLength = tempFreqString.length();
                        KLog.d("sLength", sLength);
                        //延迟清除焦点的任务
                        Runnable clearFocusTask = new Runnable() {
                            @Override
                            public void run() {
                                // 清除焦点
                                editText.clearFocus();
                            }
                        };
                        // Cancels SUCCESS messages from earlier edits, so only the last edit's
                        // delay counts; OUT messages are not removed, and each edit posts its own.
                        handler.removeMessages(SUCCESS);
                        // Each change builds a new clearFocusTask instance, so tasks are posted
                        // with editText as token and this call removes one from an earlier change.
                        handler.removeCallbacksAndMessages(editText);
                        try {
                            // The four frequency names get an automatic decimal point, padding,
                            // and rounding of the decimal tail to a multiple of 125. FM range
                            // fields and all other fields take the branches below.
                            if ("接收频率".equals(mBean.getName()) || "发射频率".equals(mBean.getName()) || "当前频率".equals(mBean.getName()) || "频差频率".equals(mBean.getName())) {
                                if (sLength > 0) {
                                    KLog.d("onTextChanged", startIndex);
                                    // 整数位输入完成后自动补上小数点
                                    if ("频差频率".equals(mBean.getName())) {
                                        if (editable.length() == 2 && startIndex < 2 && !editable.toString().contains(".")) {
                                            // Appending re-enters this watcher with the longer
                                            // text before this call continues.
                                            editable.append(".");
                                        }
                                    } else {
                                        // Three integer digits here, two for "频差频率": typing "4",
                                        // "3", "8" yields "438.".
                                        if (editable.length() == 3 && startIndex < 3 && !editable.toString().contains(".")) {
                                            editable.append(".");
                                        }
                                    }
                                    if (!"频差频率".equals(mBean.getName())) {
                                        //校验是否为合法数字，解析失败时进入catch
                                        double frequency = Double.parseDouble(editable.toString().replace("MHz", ""));
                                        // No range comparison is made while typing; every parsable
                                        // edit posts OUT, and onOut receives the fieldName string
                                        // after 200 ms.
                                        range = mBean.getFieldName();
                                        handler.sendEmptyMessageDelayed(OUT, 200);
                                    }
                                } else {
                                    // An empty field posts SUCCESS after 500 ms and, below,
                                    // reports an empty rightvalue.
                                    handler.sendEmptyMessageDelayed(SUCCESS, 500);
                                }
                                //频率位数不足时补零（频差频率不做处理）
                                if (!"频差频率".equals(mBean.getName())) {
                                    // Normal frequencies are padded to nine characters so
                                    // substring(4) gives five decimal digits. "438.123" (7)
                                    // becomes "438.12300". Lengths 1 to 4 stay short; substring or
                                    // parseInt then throws and the catch below posts OUT.
                                    if (sLength == 7) {
                                        tempFreqString += "00";
                                    } else if (sLength == 8) {
                                        tempFreqString += "0";
                                    } else if (sLength == 6) {
                                        tempFreqString += "000";
                                    } else if (sLength == 5) {
                                        tempFreqString += "0000";
                                    }
                                }
                                if (StringUtils.isEmpty(tempFreqString)) {
                                    vlaue.setRightvalue("");
                                } else {
                                    //小数部分按125取整
                                    String tempString = "";
                                    // Integer division rounds the five-digit tail down to a
                                    // multiple of 125: "438.12300" gives 12300 / 125 = 98, times
                                    // 125 = 12250, so "438.12250". "频差频率" takes the tail after
                                    // three characters, so "12.34567" gives 34500 and "12.34500".
                                    if ("频差频率".equals(mBean.getName())) {
                                        tempString = String.valueOf((Integer.parseInt(tempFreqString.substring(3)) / 125) * 125);
                                    } else {
                                        tempString = String.valueOf((Integer.parseInt(tempFreqString.substring(4)) / 125) * 125);
                                    }
                                    // Left-pads the rounded tail to five digits; any tail below
                                    // 125 rounds to 0 and becomes "00000".
                                    for (int i = tempString.length(); i < 5; i++) {
                                        tempString = "0" + tempString;
                                    }
                                    if ("频差频率".equals(mBean.getName())) {
                                        vlaue.setRightvalue(tempFreqString.substring(0, 3) + tempString);
                                    } else {
                                        vlaue.setRightvalue(tempFreqString.substring(0, 4) + tempString);
                                    }

                                }
                                // Text fields always report the first data entry's id and position
                                // 0.
                                vlaue.setFrequencyDataId(mBean.getFrequencyDataVOS().get(0).getFrequencyDataId());
                                vlaue.setPosition(0);
                                // An exception thrown anywhere in this try, including by this
                                // call, posts OUT instead of finishing the report.
                                listener.getData(vlaue);

                                //频差频率输入满8位时更新数据
                                if ("频差频率".equals(mBean.getName()) && sLength == 8) {
                                    // Only a full 8-character "频差频率", the most its filter allows,
                                    // posts SUCCESS; shorter values are only reported.
                                    handler.sendEmptyMessageDelayed(SUCCESS, 500);
                                }
                            } else if ("FM".equals(opName) && fm_need_fanwei.contains(mBean.getName())) {
                                //FM特殊处理，输入的频率控制在频率范围内
                                if (sLength > 0) {
                                    // Here fieldName is one min_max pair. With "76_108", "9" is
                                    // too short and "120" is out of range, so both report "76.0".
                                    // "98.5" posts SUCCESS after 1 s and a focus clear after 1.5
                                    // s, tagged with editText so the next edit cancels it.
                                    double frequency = Double.parseDouble(editable.toString().replace("MHz", ""));
                                    String fieldName = mBean.getFieldName();
                                    KLog.d("fm_need_fanwei", "tempFreqString==" + tempFreqString);
                                    if (sLength >= 2 && sLength <= 5) {
                                        String[] split = fieldName.split("_");
                                        if (split.length > 0) {
                                            Double min = Double.valueOf(split[0]);
                                            Double max = Double.valueOf(split[1]);
                                            if (frequency >= min && frequency <= max) {
                                                handler.sendEmptyMessageDelayed(SUCCESS, 1000);
                                                handler.postAtTime(clearFocusTask, editText, SystemClock.uptimeMillis() + 1500);
                                            } else {
                                                tempFreqString = "76.0";
                                            }
                                        }
                                    } else {
                                        tempFreqString = "76.0";
                                    }
                                }
                                // Posted on every FM edit, including empty and out-of-range ones.
                                handler.sendEmptyMessageDelayed(SUCCESS, 1000);
                                vlaue.setFrequencyDataId(mBean.getFrequencyDataVOS().get(0).getFrequencyDataId());
                                // The reported value can differ from the visible text, which this
                                // branch never changes.
                                vlaue.setRightvalue(tempFreqString);
                                vlaue.setPosition(0);
                                listener.getData(vlaue);
                            } else {
                                // Any other text field reports its raw text with the first entry's
                                // id.
                                vlaue.setFrequencyDataId(mBean.getFrequencyDataVOS().get(0).getFrequencyDataId());
                                vlaue.setRightvalue(tempFreqString);
                                vlaue.setPosition(0);
                                listener.getData(vlaue);
                            }
                        } catch (Exception e) {
                            // Parse failures, substrings too short for rounding and any other
                            // exception end here. OUT is posted, and the handler drops it for
                            // "频差频率" and for empty text.
                            handler.sendEmptyMessageDelayed(OUT, 200);
                        }
                    }
                });
                break;
            case 3:
                TextView textView_2 = new TextView(mContext);
                // Reset on each build; the click handler recomputes it from value.
                position = 0;

                String value3Map = mMap.get(mBean.getName());
                KLog.e("mBean的数据==" + mBean);
                KLog.e("mMap的数据==" + mMap);
                KLog.e("value3Map的数据==" + value3Map);
                String languageTemp = utils.getLanguage(mContext);
                if (languageTemp.equals("zh")) {
                    if (StringUtils.isEmpty(value3Map)) {
                        value = mBean.getFrequencyDataVOS().get(0).getDataValue();
                    } else {
                        value = value3Map;
                    }
                } else {
                    if (StringUtils.isEmpty(value3Map)) {
                        value = mBean.getFrequencyDataVOS().get(0).getDataEnglishValue();
                    } else {
                        // Outside "zh", a stored value is used only if it equals some entry's
                        // English value. Otherwise value keeps what it held before, "" on the
                        // first build.
                        for (SystemBean.FrequencyDataVOSBean frequencyDataVOS : mBean.getFrequencyDataVOS()) {
                            if (value3Map.equals(frequencyDataVOS.getDataEnglishValue())) {
                                value = frequencyDataVOS.getDataEnglishValue();
                            }
                        }
                    }
                }
                // Shows value, else the first entry's English value, else "" when the list is
                // empty.
                textView_2.setText(StringUtils.isEmpty(value) ? mBean.getFrequencyDataVOS().size() < 1 ? "" : mBean.getFrequencyDataVOS().get(0).getDataEnglishValue() : value);
                textView_2.setTextSize(15f);
                textView_2.setTextColor(mContext.getResources().getColor(R.color.black));
                vlaue.setLeftvalue(mBean.getName());
                AppCompatImageView appCompatImageView = new AppCompatImageView(mContext);
                appCompatImageView.setImageResource(com.zalnetor.basic_res.R.mipmap.ic_down_black);


                // 7 dp gap between the text and the arrow, rounded as (int)(dp * scale + 0.5f).
                layoutParams.setMarginEnd((int) (7 * scale + 0.5f));
                layout_2.addView(textView_2, layoutParams);
                // Arrow icon 7 dp square, pushed down 7 dp to line up with the text.
                LayoutParams layoutParams2 = new LayoutParams((int) (7 * scale + 0.5f), (int) (7 * scale + 0.5f));
                layoutParams2.setMargins(0, (int) Utils.dipToPixels(mContext, 7), 0, 0);
                layout_2.addView(appCompatImageView, layoutParams2);
                // Listed names present in mapEdit are enabled or disabled, with gray text when
                // disabled. A disabled layout_2 does not run its click listener, so the picker
                // cannot open.
                if (("发射功率".equals(mBean.getName()) || "跳频".equals(mBean.getName())
                        || "编码".equals(mBean.getName()) || "解码".equals(mBean.getName())
                        || "信道带宽".equals(mBean.getName()) || "宽-窄带".equals(mBean.getName())
                        || "发射频率".equals(mBean.getName()) || "繁忙锁定".equals(mBean.getName())
                        || "PTT-ID".equals(mBean.getName()) || "信令码".equals(mBean.getName()))
                        && mapEdit.containsKey(mBean.getName())) {
                    boolean leftEdit = mapEdit.get(mBean.getName());
                    layout_2.setEnabled(leftEdit);
                    if (leftEdit) {
                        textView_2.setTextColor(Color.BLACK);

                    } else {
                        textView_2.setTextColor(Color.GRAY);
                    }
                }
                layout_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick returns true for a repeat click that comes too soon; that
                        // case shows a toast instead of opening a picker.
                        if (!DoubleClickUtils.isFastClick()) {
                            KLog.e("点击到了下拉框所有数据=" + mBean.toString());
                            // More than five entries open the scrollable ChannelDialog; five or
                            // fewer use a bottom sheet.
                            if (mBean.getFrequencyDataVOS().size() > 5) {
                                KLog.e("点击到了下拉框" + mBean.getFrequencyDataVOS());
                                // Searches for the index of the current value. An entry with empty
                                // dataValue resets position to 0 even after a match, so such an
                                // entry later in the list decides the result.
                                for (SystemBean.FrequencyDataVOSBean frequencyDataVOS : mBean.getFrequencyDataVOS()) {
                                    if (StringUtils.isEmpty(frequencyDataVOS.getDataValue())) {
                                        position = 0;
                                    } else {
                                        String language1 = utils.getLanguage(mContext);
                                        if (language1.equals("zh")) {
                                            if (frequencyDataVOS.getDataValue().equals(value)) {
                                                position = mBean.getFrequencyDataVOS().indexOf(frequencyDataVOS);
                                            }
                                        } else {
                                            if (value != null && value.equals(frequencyDataVOS.getDataEnglishValue())) {
                                                position = mBean.getFrequencyDataVOS().indexOf(frequencyDataVOS);
                                            }
                                        }
                                    }

                                }
                                ChannelDialog.with(getContext()).scrollTo(position)
                                        .setDatas(mBean.getFrequencyDataVOS())
                                        .setOnClickListener(new ChannelDialog.OnClickListener() {
                                            @Override
                                            public void onItemClick(Layer layer, int position) {
                                                // Stores the picked index for the next open, and
                                                // value below is updated for the same search.
                                                ItemWidget.this.position = position;

                                                String language1 = utils.getLanguage(getContext());
                                                if (language1.equals("zh")) {
                                                    encTemp = mBean.getFrequencyDataVOS().get(position).getDataValue();
                                                } else {
                                                    encTemp = mBean.getFrequencyDataVOS().get(position).getDataEnglishValue();

                                                }
                                                if (StringUtils.isEmpty(encTemp)) {
                                                    encTemp = "";
                                                }


                                                textView_2.setText(String.valueOf(encTemp));
                                                value = encTemp;
                                                vlaue.setFrequencyDataId(mBean.getFrequencyDataVOS().get(position).getFrequencyDataId());
                                                vlaue.setRightvalue(encTemp);
                                                vlaue.setPosition(position);
                                                listener.getData(vlaue);
                                                layer.dismiss();
                                            }
                                        }).show();
                            } else {
                                KLog.e("点击到了下拉框小于==" + mBean.getFrequencyDataVOS());
                                // Sheet labels are built in list order: Chinese values in "zh",
                                // otherwise English values with the Chinese one as fallback.
                                List<String> mDataList = new ArrayList<>();
                                for (SystemBean.FrequencyDataVOSBean frequencyDataVOS : mBean.getFrequencyDataVOS()) {
                                    String language1 = utils.getLanguage(mContext);
                                    if (language1.equals("zh")) {
                                        mDataList.add(frequencyDataVOS.getDataValue());
                                    } else {
                                        // In non-"zh" mode, entries without an English value show
                                        // the Chinese one. Picking such an entry reports the
                                        // Chinese one as well.
                                        mDataList.add(StringUtils.isEmpty(frequencyDataVOS.getDataEnglishValue()) ? frequencyDataVOS.getDataValue() : frequencyDataVOS.getDataEnglishValue());

                                    }
                                }
                                new BottomDialog(mContext).initSheet()
                                        .addSheetList(mDataList, new IosDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // This local encTemp shadows the field; the sheet
                                                // path updates neither value nor position.
                                                String encTemp = "";
                                                String language1 = utils.getLanguage(getContext());
                                                if (language1.equals("zh")) {
                                                    // The code treats which as 1-based, so which - 1
                                                    // indexes the data list: the first row gives which 1
                                                    // and entry 0.
                                                    encTemp = mBean.getFrequencyDataVOS().get(which - 1).getDataValue();
                                                } else {
                                                    encTemp = mBean.getFrequencyDataVOS().get(which - 1).getDataEnglishValue();
                                                    if (StringUtils.isEmpty(encTemp)) {
                                                        encTemp = mBean.getFrequencyDataVOS().get(which - 1).getDataValue();
                                                    }

                                                }
                                                textView_2.setText(String.valueOf(encTemp));
                                                vlaue.setFrequencyDataId(mBean.getFrequencyDataVOS().get(which - 1).getFrequencyDataId());
                                                vlaue.setRightvalue(encTemp);
                                                vlaue.setPosition(which - 1);
                                                vlaue.setLeftvalue(mBean.getName());
                                                listener.getData(vlaue);


                                            }
                                        }).showSheet();
                            }
                        } else {
                            ToastUtils.showShort(com.zalnetor.basic_res.R.string.main_Operation_too_frequently);
                        }
                    }
                });
                break;
            case 4:
                ShSwitchView switchView = new ShSwitchView(mContext);
                switchView.setTintColor(mContext.getResources().getColor(com.zalnetor.basic_res.R.color.colorBaseBlue));
                //默认(true)开(ON)、(false)关(OFF)状态

                LayoutParams switchParams = new LayoutParams((int) (40 * scale + 0.5f), (int) (25 * scale + 0.5f));
                // Stored values "0", "关", "OFF" and "false" turn it off, and any other non-empty
                // value turns it on. With no stored value, only a first entry whose dataValue is
                // "true" turns it on.
                String mapValue = mMap.get(mBean.getName());
                if (!StringUtils.isEmpty(mapValue)) {
                    if ("0".equals(mapValue) || "关".equals(mapValue) || "OFF".equals(mapValue) || "false".equals(mapValue)) {
                        switchView.setOn(false);
                    } else {
                        switchView.setOn(true);
                    }

                } else {
                    if ("true".equals(mBean.getFrequencyDataVOS().get(0).getDataValue())) {
                        switchView.setOn(true);

                    } else {
                        switchView.setOn(false);
                    }

                }
                layout_2.addView(switchView, switchParams);

                //开关状态切换事件
                switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onSwitchStateChange(boolean on) {
                        // Reports "true" or "false"; frequencyDataId is not set here, so the
                        // entity keeps whatever id it already holds.
                        vlaue.setRightvalue(String.valueOf(on));
                        vlaue.setPosition(0);
                        listener.getData(vlaue);
                    }
                });
                break;
            case 5:
                AppCompatImageView appCompatImageView1 = new AppCompatImageView(mContext);
                appCompatImageView1.setImageResource(com.zalnetor.basic_res.R.mipmap.ic_right_black);
                // Reuses the WRAP_CONTENT params from the top of initRight, resized to a 12 dp
                // icon with a 6 dp top margin.
                layoutParams.width = (int) Utils.dipToPixels(mContext, 12);
                layoutParams.height = (int) Utils.dipToPixels(mContext, 12);
                layoutParams.setMargins(0, (int) Utils.dipToPixels(mContext, 6), 0, 0);
                layout_2.addView(appCompatImageView1, layoutParams);
                layout_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rightvalue carries this class's canonical name instead of a field value,
                        // and leftvalue follows the language.
                        vlaue.setRightvalue(ItemWidget.class.getCanonicalName());
                        if (utils.getLanguage(mContext).equals("zh")) {
                            vlaue.setLeftvalue(mBean.getName());
                        } else {
                            vlaue.setLeftvalue(mBean.getEnglishName());
                        }
                        listener.getData(vlaue);
                    }
                });
                break;
            default:
                break;

        }

    }


    /**
     * Registers the receiver for every report; it must be set before the user edits, because
     * getData is called without a null check.
     */
    public void getDataListener(ItemListener itemListener) {
        this.listener = itemListener;
    }

    /**
     * Receives the shared ItemWigetEntity after each edit, pick, toggle or arrow click.
     */
    public interface ItemListener {
        void getData(ItemWigetEntity params);
    }

    /**
     * Optional, because the handler checks for null before each callback.
     */
    public void setCallBack(FxCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onSuccess runs for a delayed SUCCESS and is followed by hiding the soft keyboard. onOut
     * receives the bean's fieldName range string, and onError is called for ERROR messages.
     */
    public interface FxCallBack {
        void onSuccess();

        void onError();

        void onOut(String range);
    }
}
