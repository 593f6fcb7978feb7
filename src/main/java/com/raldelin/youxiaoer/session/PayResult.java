/*
 * Splits a raw pay result string into its three parts once, in the constructor; a part whose key
 * is missing stays null, and memo is read only by toString.
 */
package com.raldelin.youxiaoer.session;

/**
 * The parts of an Alipay result string "resultStatus={..};result={..};memo={..}".
 */
public class PayResult {

    private static final String[] KEYS = {"resultStatus", "result", "memo"};

    private String resultStatus;

    private String result;

    private String memo;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    /**
     * The text between "key={" and the "}" that closes it: the one before the next ";otherKey={"
     * or before the end. The value itself may hold braces and semicolons.
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start;
        // Only the first key may appear without a leading semicolon, so it is matched at index 0
        // and nowhere else.
        if (raw.startsWith(prefix)) {
            start = prefix.length();
        } else {
            int index = raw.indexOf(";" + prefix);
            if (index < 0) {
                return null;
            }
            start = index + 1 + prefix.length();
        }
        int end = raw.length();
        // The nearest later marker of any of the three keys ends the value, so braces and
        // semicolons inside it are kept.
        for (String other : KEYS) {
            int next = raw.indexOf(";" + other + "={", start);
            if (next >= 0 && next < end) {
                end = next;
            }
        }
        String value = raw.substring(start, end);
        // Example: in resultStatus={x};memo={};result={a}b} the key result starts after
        // ";result={", no key follows it, and "a}b}" loses only its last brace to give "a}b".
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
