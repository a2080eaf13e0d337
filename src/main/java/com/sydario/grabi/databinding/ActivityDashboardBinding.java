/*
 * Holds typed references to 16 views of the activity_dashboard layout, including a
 * CodeScannerView, a spinner and several buttons and prompts. inflate creates the layout from
 * R.layout.activity_dashboard and passes its root to bind. bind resolves each id in a fixed order
 * and returns a binding only when all of them are present. The first id that is not found is
 * turned into its resource name and reported in a NullPointerException.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.button.MaterialButton;
import com.sydario.grabi.R;

/**
 * The constructor is private, so each instance comes from bind and every public field has been
 * checked for null.
 */
public final class ActivityDashboardBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot. bind casts it to ConstraintLayout, so the layout's top
     * element must be a ConstraintLayout or a subclass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView addPatient;

    @NonNull
    public final MaterialButton addProfileButton;

    @NonNull
    public final MaterialButton buyDeviceButton;

    @NonNull
    public final AppCompatTextView buyPrompt;

    @NonNull
    public final AppCompatImageView grabiLogo;

    @NonNull
    public final AppCompatImageView infoButton;

    @NonNull
    public final AppCompatTextView logoutButton;

    @NonNull
    public final AppCompatImageView menuButton;

    @NonNull
    public final AppCompatTextView namePrompt;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final AppCompatTextView orTextPrompt;

    @NonNull
    public final AppCompatSpinner patientName;

    @NonNull
    public final LinearLayout patientSection;

    @NonNull
    public final AppCompatTextView qrInfoPrompt;

    @NonNull
    public final AppCompatTextView scanPrompt;

    /**
     * Typed as the code scanner library's CodeScannerView. The view with id scanner_view must be
     * of that class for bind to succeed.
     */
    @NonNull
    public final CodeScannerView scannerView;

    private ActivityDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView addPatient,
            @NonNull MaterialButton addProfileButton, @NonNull MaterialButton buyDeviceButton,
            @NonNull AppCompatTextView buyPrompt, @NonNull AppCompatImageView grabiLogo,
            @NonNull AppCompatImageView infoButton, @NonNull AppCompatTextView logoutButton,
            @NonNull AppCompatImageView menuButton, @NonNull AppCompatTextView namePrompt,
            @NonNull MaterialButton nextButton, @NonNull AppCompatTextView orTextPrompt,
            @NonNull AppCompatSpinner patientName, @NonNull LinearLayout patientSection,
            @NonNull AppCompatTextView qrInfoPrompt, @NonNull AppCompatTextView scanPrompt,
            @NonNull CodeScannerView scannerView) {
        this.rootView = rootView;
        this.addPatient = addPatient;
        this.addProfileButton = addProfileButton;
        this.buyDeviceButton = buyDeviceButton;
        this.buyPrompt = buyPrompt;
        this.grabiLogo = grabiLogo;
        this.infoButton = infoButton;
        this.logoutButton = logoutButton;
        this.menuButton = menuButton;
        this.namePrompt = namePrompt;
        this.nextButton = nextButton;
        this.orTextPrompt = orTextPrompt;
        this.patientName = patientName;
        this.patientSection = patientSection;
        this.qrInfoPrompt = qrInfoPrompt;
        this.scanPrompt = scanPrompt;
        this.scannerView = scannerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because the root is added through
     * parent.addView.
     */
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params derived from the
        // parent, while inflate still returns the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a freshly inflated tree or on one already on screen, as long as its root is a
     * ConstraintLayout and all 16 ids are present. A view whose id matches but whose class differs
     * from the declared field type causes a ClassCastException at its assignment.
     */
    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in 'id'.
        int id;
        // Each successful path returns from inside this block, so code after it runs only when a
        // lookup has failed.
        missingId: {
            // Ids are checked in this order and only the first missing one is named. For example,
            // if add_patient and add_profile_button are found but buy_device_button is not, id
            // holds R.id.buy_device_button when the block is left.
            id = R.id.add_patient;
            AppCompatImageView addPatient = rootView.findViewById(id);
            if (addPatient == null) {
                break missingId;
            }

            id = R.id.add_profile_button;
            MaterialButton addProfileButton = rootView.findViewById(id);
            if (addProfileButton == null) {
                break missingId;
            }

            id = R.id.buy_device_button;
            MaterialButton buyDeviceButton = rootView.findViewById(id);
            if (buyDeviceButton == null) {
                break missingId;
            }

            id = R.id.buy_prompt;
            AppCompatTextView buyPrompt = rootView.findViewById(id);
            if (buyPrompt == null) {
                break missingId;
            }

            id = R.id.grabi_logo;
            AppCompatImageView grabiLogo = rootView.findViewById(id);
            if (grabiLogo == null) {
                break missingId;
            }

            id = R.id.info_button;
            AppCompatImageView infoButton = rootView.findViewById(id);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.logout_button;
            AppCompatTextView logoutButton = rootView.findViewById(id);
            if (logoutButton == null) {
                break missingId;
            }

            id = R.id.menu_button;
            AppCompatImageView menuButton = rootView.findViewById(id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.name_prompt;
            AppCompatTextView namePrompt = rootView.findViewById(id);
            if (namePrompt == null) {
                break missingId;
            }

            id = R.id.next_button;
            MaterialButton nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.or_text_prompt;
            AppCompatTextView orTextPrompt = rootView.findViewById(id);
            if (orTextPrompt == null) {
                break missingId;
            }

            id = R.id.patient_name;
            AppCompatSpinner patientName = rootView.findViewById(id);
            if (patientName == null) {
                break missingId;
            }

            id = R.id.patient_section;
            LinearLayout patientSection = rootView.findViewById(id);
            if (patientSection == null) {
                break missingId;
            }

            id = R.id.qr_info_prompt;
            AppCompatTextView qrInfoPrompt = rootView.findViewById(id);
            if (qrInfoPrompt == null) {
                break missingId;
            }

            id = R.id.scan_prompt;
            AppCompatTextView scanPrompt = rootView.findViewById(id);
            if (scanPrompt == null) {
                break missingId;
            }

            id = R.id.scanner_view;
            CodeScannerView scannerView = rootView.findViewById(id);
            if (scannerView == null) {
                break missingId;
            }

            // Reached only after all 16 lookups succeeded. The root cast here is the final check
            // before the binding is built.
            return new ActivityDashboardBinding((ConstraintLayout) rootView, addPatient, addProfileButton,
                    buyDeviceButton, buyPrompt, grabiLogo, infoButton, logoutButton, menuButton, namePrompt,
                    nextButton, orTextPrompt, patientName, patientSection, qrInfoPrompt, scanPrompt, scannerView);
        }
        // getResourceName gives the full name of the missing id, for example one ending in
        // id/buy_device_button, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
