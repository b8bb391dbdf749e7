/*
 * Keeps the calculation as two parallel lists, the finished operands and the operators after them,
 * plus the text of the number being typed. onClick routes each button to one input method that
 * edits this state. refresh then redraws the process line and the result line from it. inputEqual
 * evaluates a copy of the state through the static calculate(List, List) and leaves the result as
 * the new entry with showingResult set, so the next key decides whether to continue or start over.
 * format and the two calculate methods use no views and can be called on their own.
 */
package com.screenshot.ui.activity.other.caculater;

import android.view.View;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.BaseActivity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Function 6: a pocket calculator. Digits, the point, + − × ÷ (× and ÷ bind tighter than + and −),
 * % (the entry divided by 100), ± (sign of the entry), C (clear) and =. All arithmetic is done on
 * BigDecimal, so 0.1 + 0.2 gives 0.3; division keeps sixteen significant digits. Dividing by zero
 * shows an error text and clears the calculation.
 */
public class CaculaterActivity extends BaseActivity implements View.OnClickListener {

    public static final char ADD = '+';
    /**
     * SUB, MUL and DIV are non-ASCII signs, so the process line shows them rather than a hyphen or
     * an asterisk. calculate(String) maps the ASCII forms onto them.
     */
    public static final char SUB = '−';
    public static final char MUL = '×';
    public static final char DIV = '÷';
    public static final String ERROR_DIVIDE_BY_ZERO = "除数不能为0";

    /**
     * The longest entry, counting digits only.
     */
    private static final int MAX_DIGITS = 15;
    /**
     * DECIMAL64 rounds each quotient to 16 significant digits, half-even. So 1 ÷ 3 gives
     * 0.3333333333333333 instead of the ArithmeticException a plain divide throws for a
     * non-terminating result.
     */
    private static final MathContext DIVIDE_CONTEXT = MathContext.DECIMAL64;

    /**
     * The index in this array is the digit value; onClick scans it to turn a view id into 0 to 9.
     */
    private static final int[] DIGIT_IDS = {R.id.bt_0, R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4,
            R.id.bt_5, R.id.bt_6, R.id.bt_7, R.id.bt_8, R.id.bt_9};

    private TextView tv_process, tv_result;

    /**
     * The finished operands and the operators between them; operators.size() is numbers.size()
     * when an operator waits for its right operand.
     */
    private final List<BigDecimal> numbers = new ArrayList<>();
    private final List<Character> operators = new ArrayList<>();
    /**
     * The number being typed; empty while none is.
     */
    private final StringBuilder entry = new StringBuilder();
    /**
     * Set after =: a digit then starts a new calculation, an operator continues with the result.
     */
    private boolean showingResult = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_caculater;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.caculater));
        tv_process = findViewById(R.id.tv_process);
        tv_result = findViewById(R.id.tv_result);
        for (int id : DIGIT_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        int[] others = {R.id.bt_dot, R.id.bt_add, R.id.bt_sub, R.id.bt_mul, R.id.bt_div, R.id.bt_percent,
                R.id.bt_sign, R.id.bt_clear, R.id.bt_equal};
        for (int id : others) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Starting from empty lists and an empty entry makes refresh show an empty process line
        // and 0.
        clearAll();
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Digits are matched by a linear scan of DIGIT_IDS, and the loop index d is passed on as
        // the digit.
        for (int d = 0; d < DIGIT_IDS.length; d++) {
            if (DIGIT_IDS[d] == id) {
                inputDigit(d);
                refresh();
                return;
            }
        }
        if (id == R.id.bt_dot) {
            inputDot();
        } else if (id == R.id.bt_add) {
            inputOperator(ADD);
        } else if (id == R.id.bt_sub) {
            inputOperator(SUB);
        } else if (id == R.id.bt_mul) {
            inputOperator(MUL);
        } else if (id == R.id.bt_div) {
            inputOperator(DIV);
        } else if (id == R.id.bt_percent) {
            inputPercent();
        } else if (id == R.id.bt_sign) {
            inputSign();
        } else if (id == R.id.bt_clear) {
            clearAll();
        } else if (id == R.id.bt_equal) {
            // Shows the result (or the error text) itself.
            inputEqual();
            return;
        }
        refresh();
    }

    private void clearAll() {
        numbers.clear();
        operators.clear();
        entry.setLength(0);
        showingResult = false;
    }

    /**
     * Counts only digits, so a minus sign and the point don't use up MAX_DIGITS; for example
     * "-12.5" counts 3.
     */
    private static int digitCount(CharSequence s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                n++;
            }
        }
        return n;
    }

    private void inputDigit(int d) {
        // After =, a digit discards the shown result and the whole previous line.
        if (showingResult) {
            clearAll();
        }
        String current = entry.toString();
        // A lone 0 is replaced rather than extended, so 0 then 5 gives "5", not "05". For "-0",
        // setLength(1) keeps the minus, so the same keys give "-5".
        if (current.equals("0")) {
            entry.setLength(0);
        } else if (current.equals("-0")) {
            entry.setLength(1);
        }
        // Once 15 digits are typed, further digits are ignored without any message.
        if (digitCount(entry) >= MAX_DIGITS) {
            return;
        }
        entry.append(d);
    }

    private void inputDot() {
        if (showingResult) {
            clearAll();
        }
        // A second point is ignored, so an entry holds at most one.
        if (entry.indexOf(".") >= 0) {
            return;
        }
        // A point typed first gets a leading 0, giving "0." or "-0.". parse reads both as 0 until
        // a digit follows.
        if (entry.length() == 0 || entry.toString().equals("-")) {
            entry.append('0');
        }
        entry.append('.');
    }

    private void inputOperator(char op) {
        // Clearing the flag first means that, after =, the result in entry becomes the left
        // operand instead of being discarded.
        showingResult = false;
        // The typed entry becomes an operand and the operator follows it, leaving operators.size()
        // equal to numbers.size() until the next entry.
        if (entry.length() > 0) {
            numbers.add(parse(entry.toString()));
            entry.setLength(0);
            operators.add(op);
        } else if (numbers.isEmpty()) {
            // An operator first works on 0.
            numbers.add(BigDecimal.ZERO);
            operators.add(op);
        } else if (operators.size() == numbers.size()) {
            // Two operators in a row: the later one replaces the earlier.
            operators.set(operators.size() - 1, op);
        } else {
            operators.add(op);
        }
    }

    /**
     * The entry (or, right after =, the result) divided by 100.
     */
    private void inputPercent() {
        if (entry.length() == 0) {
            return;
        }
        // Dividing by 100 always terminates, so the exact divide needs no MathContext; "12.5"
        // becomes 0.125.
        BigDecimal value = parse(entry.toString()).divide(BigDecimal.valueOf(100));
        entry.setLength(0);
        // The entry is rewritten through format, so "50" becomes "0.5" and "0.10" would lose its
        // trailing zero.
        entry.append(format(value));
    }

    private void inputSign() {
        if (entry.length() == 0) {
            // "-0" until a digit replaces the 0.
            entry.append('0');
        }
        // Toggles a leading minus, so "12" becomes "-12" and back. Right after =, this edits the
        // shown result in place and showingResult stays set.
        if (entry.charAt(0) == '-') {
            entry.deleteCharAt(0);
        } else {
            entry.insert(0, '-');
        }
    }

    /**
     * Works out the whole line and shows it with its result; a trailing operator without its
     * operand is dropped. On a division by zero the error text is shown and everything cleared.
     */
    private void inputEqual() {
        // Pressing = again with no new input does nothing, so the previous result is not evaluated
        // a second time.
        if (showingResult) {
            return;
        }
        // The copies let the pending entry be appended and a dangling operator be dropped without
        // touching the live lists. Those lists are replaced only once calculate succeeds.
        List<BigDecimal> nums = new ArrayList<>(numbers);
        List<Character> ops = new ArrayList<>(operators);
        if (entry.length() > 0) {
            nums.add(parse(entry.toString()));
        } else if (ops.size() == nums.size() && !ops.isEmpty()) {
            ops.remove(ops.size() - 1);
        }
        // With nothing typed at all, = only redraws the 0 display.
        if (nums.isEmpty()) {
            refresh();
            return;
        }
        // The process text is built before calculate, so it still appears above the error text,
        // e.g. "1 ÷ 0 =".
        String process = expressionText(nums, ops) + " =";
        BigDecimal result;
        try {
            result = calculate(nums, ops);
        } catch (ArithmeticException e) {
            clearAll();
            tv_process.setText(process);
            tv_result.setText(ERROR_DIVIDE_BY_ZERO);
            return;
        }
        // The result becomes the only entry, so a following operator uses it as the left operand,
        // while a digit starts over because showingResult is set.
        numbers.clear();
        operators.clear();
        entry.setLength(0);
        entry.append(format(result));
        showingResult = true;
        tv_process.setText(process);
        tv_result.setText(entry.toString());
    }

    private void refresh() {
        // While showingResult is set, the process line keeps the finished "… =" text from
        // inputEqual instead of being overwritten.
        if (!showingResult) {
            tv_process.setText(expressionText(numbers, operators));
        }
        // Shows the entry being typed. With no entry it shows the last finished operand (e.g. 12
        // after "12 +"), or 0 when nothing has been typed.
        tv_result.setText(entry.length() > 0 ? entry.toString() : (numbers.isEmpty() ? "0" : format(numbers.get(numbers.size() - 1))));
    }

    /**
     * Joins operands and operators with single spaces, e.g. [12, 3] with [+, ×] gives "12 + 3 ×".
     * A trailing operator is printed when ops is as long as nums.
     */
    private static String expressionText(List<BigDecimal> nums, List<Character> ops) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nums.size(); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(format(nums.get(i)));
            if (i < ops.size()) {
                sb.append(' ').append(ops.get(i));
            }
        }
        return sb.toString();
    }

    private static BigDecimal parse(String text) {
        String t = text;
        // A trailing point from an unfinished entry such as "3." is dropped, and "" or a bare "-"
        // read as 0. So new BigDecimal never sees those forms.
        if (t.endsWith(".")) {
            t = t.substring(0, t.length() - 1);
        }
        if (t.isEmpty() || t.equals("-")) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(t);
    }

    /**
     * A number as the display shows it: no exponent, no trailing zeros after the point.
     */
    public static String format(BigDecimal value) {
        // Any zero, whatever its scale or sign, is shown as the plain text 0.
        if (value.signum() == 0) {
            return "0";
        }
        // toPlainString keeps exponent text such as 1E+3 out of the display after
        // stripTrailingZeros, so 1000.00 shows as 1000.
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * numbers[0] ops[0] numbers[1] ops[1] ... with × and ÷ before + and −, left to right within
     * each. ops must hold numbers.size() - 1 of ADD, SUB, MUL, DIV. Throws ArithmeticException on
     * a division by zero.
     */
    public static BigDecimal calculate(List<BigDecimal> numbers, List<Character> ops) {
        if (numbers.isEmpty()) {
            return BigDecimal.ZERO;
        }
        // First pass: fold × and ÷ into the terms they belong to.
        List<BigDecimal> terms = new ArrayList<>();
        List<Character> addOps = new ArrayList<>();
        // term collects a run of × and ÷, and each + or − closes it into terms. For 1 + 2 × 3 − 4,
        // terms become [1, 6, 4] with addOps [+, −], and the second pass gives 3.
        BigDecimal term = numbers.get(0);
        // The bound on numbers.size() stops the loop when ops is too long, so a trailing operator
        // is ignored instead of reading past the end.
        for (int i = 0; i < ops.size() && i + 1 < numbers.size(); i++) {
            char op = ops.get(i);
            BigDecimal next = numbers.get(i + 1);
            if (op == MUL) {
                term = term.multiply(next);
            } else if (op == DIV) {
                // signum catches zero at any scale, such as 0.00. The exception message is the
                // same text the callers display.
                if (next.signum() == 0) {
                    throw new ArithmeticException(ERROR_DIVIDE_BY_ZERO);
                }
                term = term.divide(next, DIVIDE_CONTEXT);
            } else {
                // Every operator other than MUL and DIV closes the current term and is kept for
                // the second pass.
                terms.add(term);
                addOps.add(op);
                term = next;
            }
        }
        terms.add(term);
        // Second pass: + and − from left to right.
        BigDecimal result = terms.get(0);
        for (int i = 0; i < addOps.size(); i++) {
            // Every kept operator other than SUB is added, so ADD and any unrecognised character
            // both add.
            if (addOps.get(i) == SUB) {
                result = result.subtract(terms.get(i + 1));
            } else {
                result = result.add(terms.get(i + 1));
            }
        }
        return result;
    }

    /**
     * Works out a line typed as text, e.g. "0.1+0.2" → "0.3", "1+2×3" → "7"; '-', '*', 'x' and '/'
     * are accepted for −, × and ÷. Returns ERROR_DIVIDE_BY_ZERO on a division by zero.
     */
    public static String calculate(String expression) {
        List<BigDecimal> nums = new ArrayList<>();
        List<Character> ops = new ArrayList<>();
        StringBuilder number = new StringBuilder();
        // Spaces are removed first, so "1 + 2" is read as "1+2".
        String e = expression.replace(" ", "");
        for (int i = 0; i < e.length(); i++) {
            char c = e.charAt(i);
            boolean isOperator = c == '+' || c == '-' || c == SUB || c == '*' || c == 'x' || c == MUL
                    || c == '/' || c == DIV;
            // A minus at the start or right after an operator is a sign.
            if (isOperator && number.length() == 0 && (c == '-' || c == SUB)) {
                number.append('-');
                continue;
            }
            if (isOperator) {
                // An operator closes the current number. When no digits come before it, as in
                // "*3", parse("") records a 0 operand.
                nums.add(parse(number.toString()));
                number.setLength(0);
                if (c == '+') {
                    ops.add(ADD);
                } else if (c == '-' || c == SUB) {
                    ops.add(SUB);
                } else if (c == '*' || c == 'x' || c == MUL) {
                    ops.add(MUL);
                } else {
                    ops.add(DIV);
                }
            } else {
                // Every other character goes into the number text. If that text is not a valid
                // number, new BigDecimal in parse throws NumberFormatException, which this method
                // does not catch.
                number.append(c);
            }
        }
        // The last number is added after the loop. For "5+" it is parse("") = 0, so "5+" gives 5.
        nums.add(parse(number.toString()));
        try {
            // Division by zero is caught here and turned into the error text, so this method does
            // not throw ArithmeticException.
            return format(calculate(nums, ops));
        } catch (ArithmeticException ex) {
            return ERROR_DIVIDE_BY_ZERO;
        }
    }
}
