/*
 * Collects the log lines of one exchange into a shared buffer and writes the whole buffer through
 * AppUtils.logDebug when the end line arrives. Before it is buffered, each line has an
 * Authorization value masked and, if it looks like JSON, gets pretty-printed. The buffer is
 * cleared only when a line starts with "--> POST".
 */
package app.net;

import okhttp3.logging.HttpLoggingInterceptor;

import com.common.helper.utils.AppUtils;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    /**
     * Accumulates the lines logged since the last POST start line.
     */
    public StringBuilder message = new StringBuilder();

    @Override
    public void log(String message) {
        if (message.startsWith("--> POST")) {
            this.message.setLength(0);
        }

        // keep the auth token out of the log
        if (message.startsWith("Authorization:")) {
            // The whole header line is replaced, so the token never reaches the buffer.
            message = "Authorization: ***";
        }

        // JSON bodies are pretty-printed before being collected
        boolean isJson = (message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"));

        if (isJson) {
            AppUtils.logDebug("requestResult = " + message);
            if ("".equals(message)) {
                message = "";
            } else {
                // For {"a":1,"b":[2]}, the output lines are {, then "a":1, at depth 1, then "b":[
                // at depth 1, then 2 at depth 2, then ] at depth 1, and finally }.
                int indentNum = 0;
                StringBuilder jsonStr = new StringBuilder();
                char last = '\0';//用来存放前一个字符
                for (int i = 0, length = message.length(); i < length; i++) {
                    char currentChar = message.charAt(i);
                    switch (currentChar) {
                        case '{':
                        case '[':
                            jsonStr.append(currentChar);
                            jsonStr.append('\n');
                            indentNum++;
                            AppUtils.addIndentBlank(jsonStr, indentNum);
                            break;
                        case ',':
                            jsonStr.append(currentChar);
                            if (last != '\\') {//忽略转义字符
                                jsonStr.append('\n');
                                AppUtils.addIndentBlank(jsonStr, indentNum);
                            }
                            break;
                        case '}':
                        case ']':
                            jsonStr.append('\n');
                            indentNum--;
                            AppUtils.addIndentBlank(jsonStr, indentNum);
                            jsonStr.append(currentChar);
                            break;
                        default:
                            jsonStr.append(currentChar);
                            break;
                    }
                    last = currentChar;
                }
                message = jsonStr.toString();
            }
        }

        this.message.append(message.concat("\n"));
        // The end line is appended before the flush, so it is included in the logged output.
        if (message.startsWith("<-- END HTTP")) {
            AppUtils.logDebug(this.message.toString());
        }
    }
}
