// Stand-in for EpMedia's CmdList: an ffmpeg argument list built by chained appends
package VideoHandle;

import java.util.ArrayList;

public class CmdList extends ArrayList<String> {

    public CmdList append(String s) {
        add(s);
        return this;
    }

    public CmdList append(float f) {
        add(String.valueOf(f));
        return this;
    }
}
