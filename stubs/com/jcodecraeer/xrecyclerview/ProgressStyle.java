// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): spinner styles of the
// refresh header and load-more footer. The plain header and footer here show text, not a spinner.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SysProgress = -1;
    public static final int Pacman = 22;
}
