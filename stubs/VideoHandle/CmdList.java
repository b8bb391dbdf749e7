// Stand-in for EpMedia's VideoHandle.CmdList (an ffmpeg command built argument by argument).
package VideoHandle;

import java.util.ArrayList;

/** The arguments of an ffmpeg command, added in order with append. */
public class CmdList extends ArrayList<String> {

    public CmdList append(String s) {
        add(s);
        return this;
    }

    public CmdList append(float value) {
        add(String.valueOf(value));
        return this;
    }

    /** The arguments separated by spaces (for logs). */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String s : this) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
