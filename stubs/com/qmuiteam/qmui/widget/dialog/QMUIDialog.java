// Stand-in for QMUI's QMUIDialog and its builders: a plain platform Dialog with a title, some
// content and a row of action buttons, only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a plain platform Dialog. create() stacks an optional bold title, the view from the
 * subclass's createContent and a right-aligned row of buttons. Each button calls its listener with
 * the dialog and the order in which it was added, so index 0 is the first addAction call. Neither
 * the buttons nor the list items dismiss the dialog on their own.
 */
public class QMUIDialog extends Dialog {
    private static final int TEXT = 0xFF222222;
    private static final int ACCENT = 0xFF1E6FD9;

    public QMUIDialog(Context context) {
        super(context);
    }

    /** Shared builder part: title, action buttons and create() to make the dialog. */
    public abstract static class Builder<T extends Builder<T>> {
        protected final Context context;
        private String title;
        private final List<CharSequence> labels = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> listeners = new ArrayList<>();

        protected Builder(Context context) {
            this.context = context;
        }

        /** Sets the title. */
        public T setTitle(String title) {
            this.title = title;
            return self();
        }

        /** Adds an action button; its index is the order added. The listener decides about dismissing. */
        public T addAction(CharSequence label, QMUIDialogAction.ActionListener listener) {
            labels.add(label);
            listeners.add(listener);
            return self();
        }

        /** Creates the dialog (the caller shows it). */
        public QMUIDialog create() {
            QMUIDialog dialog = new QMUIDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(dp(24), dp(20), dp(24), dp(12));
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(TEXT);
                titleView.setTextSize(18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, dp(12));
                root.addView(titleView);
            }
            View content = createContent(dialog);
            if (content != null) root.addView(content);
            if (!labels.isEmpty()) {
                LinearLayout actions = new LinearLayout(context);
                actions.setOrientation(LinearLayout.HORIZONTAL);
                actions.setGravity(Gravity.END);
                actions.setPadding(0, dp(12), 0, 0);
                for (int i = 0; i < labels.size(); i++) {
                    final int index = i;
                    final QMUIDialogAction.ActionListener listener = listeners.get(i);
                    Button button = new Button(context);
                    button.setText(labels.get(i));
                    button.setAllCaps(false);
                    button.setTextColor(ACCENT);
                    button.setBackgroundColor(Color.TRANSPARENT);
                    button.setOnClickListener(v -> {
                        if (listener != null) listener.onClick(dialog, index);
                    });
                    actions.addView(button);
                }
                root.addView(actions, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            return dialog;
        }

        /** The view between title and buttons, or null. */
        protected abstract View createContent(QMUIDialog dialog);

        protected int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }

        protected TextView text(CharSequence value) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(TEXT);
            view.setTextSize(15);
            return view;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }
    }

    /** A dialog showing a message. */
    public static class MessageDialogBuilder extends Builder<MessageDialogBuilder> {
        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        /** Sets the message. */
        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected View createContent(QMUIDialog dialog) {
            return message == null ? null : text(message);
        }
    }

    /** A dialog with a single-choice list; tapping item i calls the listener with i. */
    public static class CheckableDialogBuilder extends Builder<CheckableDialogBuilder> {
        private int checkedIndex = -1;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        /** Index of the checked item, -1 for none. */
        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        /** Sets the items and the listener called with the tapped item's index. */
        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        protected View createContent(QMUIDialog dialog) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                boolean checked = i == checkedIndex;
                CheckedTextView item = new CheckedTextView(context);
                item.setText(items[i]);
                item.setTextSize(16);
                item.setTextColor(checked ? ACCENT : TEXT);
                item.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                item.setChecked(checked);
                item.setCheckMarkDrawable(checked ? android.R.drawable.radiobutton_on_background
                        : android.R.drawable.radiobutton_off_background);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setMinHeight(dp(48));
                item.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(dialog, index);
                });
                list.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return list;
        }
    }

    /** A dialog with one text field. */
    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {
        private String hint;
        private CharSequence text;
        private EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        /** Sets the hint. */
        public EditTextDialogBuilder setPlaceholder(String hint) {
            this.hint = hint;
            return this;
        }

        /** Sets the initial text. */
        public EditTextDialogBuilder setDefaultText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The text field, created by create(); null before that. */
        public EditText getEditText() {
            return editText;
        }

        @Override
        protected View createContent(QMUIDialog dialog) {
            editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setTextColor(TEXT);
            editText.setHint(hint);
            if (text != null) {
                editText.setText(text);
                editText.setSelection(text.length());
            }
            return editText;
        }
    }
}
