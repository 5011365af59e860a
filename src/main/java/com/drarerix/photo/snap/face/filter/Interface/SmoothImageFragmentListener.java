/*
 * Callbacks for a smooth and white adjustment editor that report value changes and the start and
 * end of an edit.
 */
package com.drarerix.photo.snap.face.filter.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float smooth);
    void onWhiteChanged(float white);

    void OnEditCompleted();

    void onEditStarted();
}
