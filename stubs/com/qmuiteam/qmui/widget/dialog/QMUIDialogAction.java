// Stand-in for QMUI's QMUIDialogAction: only the click listener type of a dialog action button.
package com.qmuiteam.qmui.widget.dialog;

public final class QMUIDialogAction {
    private QMUIDialogAction() {
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
