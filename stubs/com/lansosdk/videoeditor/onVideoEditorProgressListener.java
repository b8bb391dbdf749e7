// Stand-in for LanSoSdk's com.lansosdk.videoeditor.onVideoEditorProgressListener (progress of a VideoEditor run).
package com.lansosdk.videoeditor;

/** Progress of the command a VideoEditor is running, delivered on the main thread. */
public interface onVideoEditorProgressListener {
    /** percent: 0..100 of the output made so far. */
    void onProgress(VideoEditor editor, int percent);
}
