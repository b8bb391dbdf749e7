// Stand-in for EpMedia's VideoHandle.OnEditorListener (outcome and progress of an edit).
package VideoHandle;

/** Outcome and progress of an EpEditor / FFmpegCmd run. */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** progress: share of the output made so far, 0..1. */
    void onProgress(float progress);
}
