/*
 * Holds typed references to the disclaimer dialog layout: two text views and two nested
 * LinearLayouts under a LinearLayout root. The three-argument inflate creates the root without
 * attaching it, adds it to the parent only when attachToParent is true, and then calls bind. Bind
 * looks up the four children by ID in declaration order and returns the wrapper only when all are
 * present. A missing one ends it with a NullPointerException naming that ID.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class DialogDisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dialogPrompt;

  @NonNull
  public final LinearLayout linearLayoutDialog;

  @NonNull
  public final LinearLayout linearLayoutOk;

  private DialogDisclaimerBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView dialogPrompt, @NonNull LinearLayout linearLayoutDialog,
      @NonNull LinearLayout linearLayoutOk) {
    this.rootView = rootView;
    this.content = content;
    this.dialogPrompt = dialogPrompt;
    this.linearLayoutDialog = linearLayoutDialog;
    this.linearLayoutOk = linearLayoutOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and the caller must place
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisclaimerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was missing.
    int id;
    // Any null lookup breaks to the throw, skipping the constructor, so no field of the wrapper is
    // ever null.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_prompt;
      TextView dialogPrompt = rootView.findViewById(id);
      if (dialogPrompt == null) {
        break missingId;
      }

      id = R.id.linearLayoutDialog;
      LinearLayout linearLayoutDialog = rootView.findViewById(id);
      if (linearLayoutDialog == null) {
        break missingId;
      }

      id = R.id.linearLayoutOk;
      LinearLayout linearLayoutOk = rootView.findViewById(id);
      if (linearLayoutOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new DialogDisclaimerBinding((LinearLayout) rootView, content, dialogPrompt,
          linearLayoutDialog, linearLayoutOk);
    }
    // getResourceName converts the integer ID to its package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
