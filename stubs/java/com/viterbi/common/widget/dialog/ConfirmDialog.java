// Replacement for the maker's base framework: holder of the confirm dialog's listener (DialogUtil shows the dialog).
package com.viterbi.common.widget.dialog;

public class ConfirmDialog {

    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }
}
