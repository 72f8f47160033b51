/*
 * Formats an EditText into groups like "123 4567 8901". While the text grows, it inserts a space
 * when the length reaches 4 or 9; while it shrinks, it drops the last character at those lengths.
 * Each change rewrites the whole text and moves the cursor to the end, which calls onTextChanged
 * again.
 */
package com.rennonix.lawen.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class SpacedTextWatcher implements TextWatcher {

    EditText etText;
    int lastLength = 0;
    boolean isDel = false;

    public SpacedTextWatcher(EditText phoneNumInput) {
        etText = phoneNumInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        StringBuffer sb = new StringBuffer(s);

        // Growth is judged against the length recorded on the last pass, so a change that keeps
        // the same length counts as a deletion.
        if (s.length() <= lastLength) {
            isDel = true;
        } else {
            isDel = false;
        }

        if (!isDel) {
            // Typing "1234" becomes "123 4", and "123 45678" becomes "123 4567 8".
            if (s.length() == 4) {
                sb.insert(3, " ");
                setTextKeepCursor(sb);
            } else if (s.length() == 9) {
                sb.insert(8, " ");
                setTextKeepCursor(sb);
            }
        }

        if (isDel) {
            // Deleting from "123 4" leaves "123 " (length 4), and removing its last character
            // drops the trailing space, giving "123".
            if (s.length() == 4) {
                sb.deleteCharAt(sb.length() - 1);
                setTextKeepCursor(sb);
            } else if (s.length() == 9) {
                sb.deleteCharAt(sb.length() - 1);
                setTextKeepCursor(sb);
            }
        }

        // Taken from the rewritten buffer, so the next call compares against the text actually
        // shown.
        lastLength = sb.length();
    }

    // 设置文本并把光标移到末尾
    private void setTextKeepCursor(StringBuffer sb) {
        etText.setText(sb.toString());
        etText.setSelection(sb.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
