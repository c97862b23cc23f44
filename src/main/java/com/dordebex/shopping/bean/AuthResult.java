/*
 * The constructor copies three entries from the raw map, then splits result on "&" and keeps only
 * the result_code and auth_code values. When asked, it strips one outer pair of quotes or braces
 * from each value.
 */
package com.dordebex.shopping.bean;

import java.util.Map;

/**
 * Result of an Alipay auth call: the map's resultStatus, result and memo, with result_code and
 * auth_code taken from result's "&"-separated key=value pairs.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the quotes or braces around each value
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With a null map every field stays null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result string, resultCode and authCode stay null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // The split is at the first '=', so "auth_code=a=b" gives the value "a=b"; a pair with
            // no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // If a key repeats, the later value overwrites the earlier one.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String removeBrackets(String value) {
        // The length check keeps a lone "\"" as it is; "\"9000\"" becomes 9000, "{x}" becomes x,
        // and a mismatched "\"x}" is returned unchanged.
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"")
                || value.startsWith("{") && value.endsWith("}"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // resultCode is left out of this text.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
