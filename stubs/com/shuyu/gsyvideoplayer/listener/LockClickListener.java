// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the full-screen lock button
// was tapped; lock is the new state.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
