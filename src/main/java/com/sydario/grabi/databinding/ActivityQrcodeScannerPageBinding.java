package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.codescanner.CodeScannerView;
import com.sydario.grabi.R;

public final class ActivityQrcodeScannerPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView buyPrompt;

  @NonNull
  public final AppCompatImageView closePageButton;

  @NonNull
  public final AppCompatTextView getDeviceText;

  @NonNull
  public final AppCompatImageView grabiLite;

  @NonNull
  public final AppCompatImageView grabiPro;

  @NonNull
  public final AppCompatTextView orText;

  @NonNull
  public final LinearLayoutCompat productTypeLay;

  @NonNull
  public final AppCompatTextView promptText;

  @NonNull
  public final AppCompatImageView qrIcon;

  @NonNull
  public final AppCompatImageView qrInfoIcon;

  @NonNull
  public final AppCompatTextView qrText;

  /**
   * The only child whose type comes from the codescanner library and not from the Android or
   * AndroidX widget sets.
   */
  @NonNull
  public final CodeScannerView scannerView;

  private ActivityQrcodeScannerPageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView buyPrompt, @NonNull AppCompatImageView closePageButton,
      @NonNull AppCompatTextView getDeviceText, @NonNull AppCompatImageView grabiLite,
      @NonNull AppCompatImageView grabiPro, @NonNull AppCompatTextView orText,
      @NonNull LinearLayoutCompat productTypeLay, @NonNull AppCompatTextView promptText,
      @NonNull AppCompatImageView qrIcon, @NonNull AppCompatImageView qrInfoIcon,
      @NonNull AppCompatTextView qrText, @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.buyPrompt = buyPrompt;
    this.closePageButton = closePageButton;
    this.getDeviceText = getDeviceText;
    this.grabiLite = grabiLite;
    this.grabiPro = grabiPro;
    this.orText = orText;
    this.productTypeLay = productTypeLay;
    this.promptText = promptText;
    this.qrIcon = qrIcon;
    this.qrInfoIcon = qrInfoIcon;
    this.qrText = qrText;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScannerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScannerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from it while
    // still returning the root itself. Attaching is then done by hand, so attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_qrcode_scanner_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScannerPageBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID of the view that was not
    // found, which is the one the error message names.
    int id;
    // A failed lookup breaks out of this labeled block straight to the throw, skipping the
    // constructor, so a wrapper is never created with a null field.
    missingId: {
      id = R.id.buy_prompt;
      AppCompatTextView buyPrompt = rootView.findViewById(id);
      if (buyPrompt == null) {
        break missingId;
      }

      id = R.id.close_page_button;
      AppCompatImageView closePageButton = rootView.findViewById(id);
      if (closePageButton == null) {
        break missingId;
      }

      id = R.id.get_device_text;
      AppCompatTextView getDeviceText = rootView.findViewById(id);
      if (getDeviceText == null) {
        break missingId;
      }

      id = R.id.grabi_lite;
      AppCompatImageView grabiLite = rootView.findViewById(id);
      if (grabiLite == null) {
        break missingId;
      }

      id = R.id.grabi_pro;
      AppCompatImageView grabiPro = rootView.findViewById(id);
      if (grabiPro == null) {
        break missingId;
      }

      id = R.id.or_text;
      AppCompatTextView orText = rootView.findViewById(id);
      if (orText == null) {
        break missingId;
      }

      // The nested row is looked up like the leaf views, by its own ID from the root, not through
      // its parent.
      id = R.id.product_type_lay;
      LinearLayoutCompat productTypeLay = rootView.findViewById(id);
      if (productTypeLay == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      AppCompatTextView promptText = rootView.findViewById(id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.qr_icon;
      AppCompatImageView qrIcon = rootView.findViewById(id);
      if (qrIcon == null) {
        break missingId;
      }

      id = R.id.qr_info_icon;
      AppCompatImageView qrInfoIcon = rootView.findViewById(id);
      if (qrInfoIcon == null) {
        break missingId;
      }

      id = R.id.qr_text;
      AppCompatTextView qrText = rootView.findViewById(id);
      if (qrText == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      CodeScannerView scannerView = rootView.findViewById(id);
      if (scannerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; a root of another type raises
      // ClassCastException here, not the missing-view error.
      return new ActivityQrcodeScannerPageBinding((LinearLayoutCompat) rootView, buyPrompt,
          closePageButton, getDeviceText, grabiLite, grabiPro, orText, productTypeLay, promptText,
          qrIcon, qrInfoIcon, qrText, scannerView);
    }
    // getResourceName gives the full package:type/entry form, so a missing scanner_view is
    // reported by its id entry name and not by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
