/*
 * Reads an amount from the field and shows its upper-case Chinese form after every edit.
 * toChineseUpper cleans and rounds the input and splits it into yuan, jiao and fen, and
 * integerToUpper writes the yuan part group by group. Both the result view and the copy button
 * recompute the text from the field rather than reading the view, and a toast replaces the copy
 * when there is nothing to convert.
 */
package com.screenshot.ui.activity.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.BaseActivity;
import com.screenshot.util.MoneyTextWatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Function 7 ("exchange_num"): turns an amount typed by the user into the upper-case Chinese form
 * written on cheques and receipts (1234.56 → 壹仟贰佰叁拾肆元伍角陆分) while typing; a tap on the
 * result (or on the copy button) copies it to the clipboard.
 */
public class UpperCaseTransfromActivity extends BaseActivity {

    /**
     * Indexed by digit value, so DIGITS[5] is 伍.
     */
    private static final char[] DIGITS = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
    /**
     * Units inside one group of four digits, from the thousands down to the ones.
     */
    private static final String[] GROUP_UNITS = {"仟", "佰", "拾", ""};
    /**
     * The largest integer part handled: sixteen digits (up to 9999万9999亿9999万9999).
     */
    private static final int MAX_INTEGER_DIGITS = 16;

    private EditText et_num;
    private TextView tv_result;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_upper_case_transfrom;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.exchange_num));
        et_num = findViewById(R.id.et_num);
        tv_result = findViewById(R.id.tv_result);
        // MoneyTextWatcher is attached first; the second watcher then redraws the result from the
        // whole text after each change.
        et_num.addTextChangedListener(new MoneyTextWatcher<EditText>(et_num));
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showResult(s.toString());
            }
        });
        // The result view and the button copy in the same way.
        tv_result.setOnClickListener(v -> copyResult());
        findViewById(R.id.bt_copy).setOnClickListener(v -> copyResult());
    }

    @Override
    protected void initData() {
        // Shows the result for any text the field already holds when the screen opens.
        showResult(et_num.getText().toString());
    }

    private void showResult(String input) {
        // Blank input clears the result without a message.
        if (input == null || input.trim().isEmpty()) {
            tv_result.setText("");
            return;
        }
        String upper = toChineseUpper(input);
        // Any null from toChineseUpper shows this message, whether the integer part is too long or
        // the text is not a number.
        tv_result.setText(upper == null ? "金额超出转换范围" : upper);
    }

    private void copyResult() {
        String input = et_num.getText().toString();
        String upper = toChineseUpper(input);
        // Blank or unconvertible input gets a toast instead of a copy.
        if (input.trim().isEmpty() || upper == null) {
            showToastShort("请先输入要转换的金额");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("大写金额", upper));
            showToastShort("已复制到剪贴板");
        }
    }

    /**
     * The upper-case Chinese form of an amount in yuan, rounded half up to the fen: "1234.56" →
     * 壹仟贰佰叁拾肆元伍角陆分, "100" → 壹佰元整, "1005" → 壹仟零伍元整, "100000" → 壹拾万元整,
     * "100100" → 壹拾万零壹佰元整, "1.05" → 壹元零伍分, "0.5" → 伍角, "0" → 零元整. Zeros inside
     * the number are written as one 零, zeros at the end of a group or of the number are not
     * written, and 整 follows an amount without jiao and fen. Returns null for text that is not a
     * non-negative number or whose integer part has more than sixteen digits.
     */
    public static String toChineseUpper(String amount) {
        if (amount == null) {
            return null;
        }
        // Commas and yuan signs are removed, so "¥1,234.56" reads as 1234.56; BigDecimal also
        // accepts exponent forms such as "1e3".
        String clean = amount.trim().replace(",", "").replace("¥", "").replace("￥", "");
        if (clean.isEmpty()) {
            return null;
        }
        BigDecimal value;
        try {
            value = new BigDecimal(clean);
        } catch (NumberFormatException e) {
            return null;
        }
        // A minus sign gives null; "-0" has signum 0 and passes as zero.
        if (value.signum() < 0) {
            return null;
        }
        // Scale 2 makes the plain text always contain a point with exactly two decimals, so the
        // two charAt reads after the point always find digits: "100" becomes "100.00", "0.005"
        // becomes "0.01" and "0.999" becomes "1.00".
        value = value.setScale(2, RoundingMode.HALF_UP);
        String plain = value.toPlainString();
        int point = plain.indexOf('.');
        String integer = plain.substring(0, point);
        int jiao = plain.charAt(point + 1) - '0';
        int fen = plain.charAt(point + 2) - '0';
        // Leading zeros carry no value.
        integer = integer.replaceFirst("^0+", "");
        // The length check runs after the leading zeros are removed, so "0001" counts as one
        // digit; seventeen digits give null.
        if (integer.length() > MAX_INTEGER_DIGITS) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // An integer part of zero leaves sb empty, so "0.5" gives just 伍角 with no 元.
        if (!integer.isEmpty()) {
            sb.append(integerToUpper(integer)).append('元');
        }
        if (jiao == 0 && fen == 0) {
            // Only an amount of exactly zero reaches here with nothing written, giving 零元整.
            if (sb.length() == 0) {
                sb.append("零元");
            }
            sb.append('整');
        } else {
            if (jiao != 0) {
                sb.append(DIGITS[jiao]).append('角');
            } else if (sb.length() > 0) {
                // 1.05 → 壹元零伍分: the missing jiao is spoken as 零.
                sb.append('零');
            }
            // A zero fen is left out: "1.50" gives 壹元伍角 with no 整.
            if (fen != 0) {
                sb.append(DIGITS[fen]).append('分');
            }
        }
        return sb.toString();
    }

    /**
     * The integer part (digits only, no leading zero, at most sixteen digits) in groups of four
     * from the right: ones, 万, 亿, 万亿. A group of only zeros is skipped; a single 零 stands for a
     * run of zeros inside a group, at the start of a group, or for skipped groups, when a written
     * digit follows.
     */
    private static String integerToUpper(String integer) {
        // Groups of four, rounded up: six digits give (6+3)/4 = 2 groups.
        int groupCount = (integer.length() + 3) / 4;
        // Pad on the left so every group has four digits.
        StringBuilder padded = new StringBuilder();
        for (int i = integer.length(); i < groupCount * 4; i++) {
            padded.append('0');
        }
        padded.append(integer);

        StringBuilder sb = new StringBuilder();
        // Set when a zero is passed after something is written; the next written digit then puts a
        // single 零 before itself, however many zeros were passed.
        boolean zeroPending = false;
        for (int g = 0; g < groupCount; g++) {
            // Index from the right: 0 ones, 1 万, 2 亿, 3 万亿.
            int level = groupCount - 1 - g;
            String group = padded.substring(g * 4, g * 4 + 4);
            // Example 100000001: the middle 0000 group only sets the flag, so the result is 壹亿零壹.
            if (group.equals("0000")) {
                if (sb.length() > 0) {
                    zeroPending = true;
                }
                // 壹万亿: the 亿 of an all-zero 亿 group still follows a written 万亿 group.
                if (level == 2 && sb.length() > 0 && sb.charAt(sb.length() - 1) == '万') {
                    sb.append('亿');
                }
                continue;
            }
            for (int p = 0; p < 4; p++) {
                int d = group.charAt(p) - '0';
                if (d == 0) {
                    // Zeros before the first written digit set nothing, so the padding and leading
                    // zeros of the top group are never spoken.
                    if (sb.length() > 0) {
                        zeroPending = true;
                    }
                } else {
                    if (zeroPending) {
                        sb.append('零');
                        zeroPending = false;
                    }
                    // Example: group 0010 at level 1 writes 壹 with unit 拾, and the level then adds
                    // 万, giving 壹拾万.
                    sb.append(DIGITS[d]).append(GROUP_UNITS[p]);
                }
            }
            // A written 亿 group after a 万亿 group reads as more 亿: 1 0001 0000 0000 gives 壹万零壹亿.
            switch (level) {
                case 1:
                case 3:
                    sb.append('万');
                    break;
                case 2:
                    sb.append('亿');
                    break;
                default:
                    break;
            }
            // Zeros at the end of a group are not spoken: 10001000 → 壹仟万壹仟. Zeros at the start
            // of the next group set the flag again (10000100 → 壹仟万零壹佰).
            zeroPending = false;
        }
        return sb.toString();
    }
}
