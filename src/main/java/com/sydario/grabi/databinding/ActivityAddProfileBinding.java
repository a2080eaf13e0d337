/*
 * Holds typed references to 31 views of the activity_add_profile layout, so callers use fields
 * instead of repeated id lookups. Callers either use inflate, which inflates
 * R.layout.activity_add_profile and hands the new root to bind, or call bind directly on a view
 * tree that already exists. bind looks the views up by id in a fixed order and stops at the first
 * one not found, throwing a NullPointerException that names its resource id. Only when every
 * lookup succeeds does it build the binding through the private constructor. All fields are final,
 * so a binding keeps the same view references for its whole lifetime.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sydario.grabi.R;
import com.sydario.grabi.utils.custom.CustomLoadingBar;
import com.sydario.grabi.utils.custom.PrefixedEditText;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private; a returned binding therefore never holds a null field.
 */
public final class ActivityAddProfileBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and exposed through getRoot. bind casts it to
     * FrameLayout, so the layout's root element must be a FrameLayout or a subclass, otherwise
     * bind fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton addButton;

    @NonNull
    public final CustomLoadingBar addingProfileLoading;

    @NonNull
    public final LinearLayout buttonsLay;

    @NonNull
    public final AppCompatImageView calendarIcon;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final AppCompatEditText city;

    @NonNull
    public final AppCompatTextView cityPrompt;

    @NonNull
    public final AppCompatEditText country;

    @NonNull
    public final AppCompatTextView countryPrompt;

    @NonNull
    public final AppCompatImageView deleteButton;

    @NonNull
    public final AppCompatTextView dob;

    @NonNull
    public final LinearLayout dobLayout;

    @NonNull
    public final AppCompatTextView dobPrompt;

    @NonNull
    public final RadioButton femaleCheck;

    @NonNull
    public final AppCompatEditText firstName;

    @NonNull
    public final AppCompatTextView firstnamePrompt;

    @NonNull
    public final RadioGroup genderGroup;

    @NonNull
    public final AppCompatTextView genderPrompt;

    @NonNull
    public final LinearLayout genderPromptsLayout;

    @NonNull
    public final LinearLayout genderSelectionLay;

    @NonNull
    public final AppCompatTextView heading;

    @NonNull
    public final AppCompatEditText lastName;

    @NonNull
    public final AppCompatTextView lastnamePrompt;

    @NonNull
    public final RadioButton maleCheck;

    @NonNull
    public final AppCompatEditText middleName;

    @NonNull
    public final AppCompatTextView middlePrompt;

    @NonNull
    public final RadioButton otherCheck;

    /**
     * Declared as PrefixedEditText rather than a plain edit text, so the view with id phone must
     * be of that class or a subclass for the lookup in bind to succeed.
     */
    @NonNull
    public final PrefixedEditText phone;

    @NonNull
    public final AppCompatTextView phonePrompt;

    @NonNull
    public final AppCompatEditText pincode;

    @NonNull
    public final AppCompatTextView pincodePrompt;

    /**
     * Only stores views that bind has already found; it does no lookups or checks of its own, so
     * the non-null arguments rely entirely on bind's checks.
     */
    private ActivityAddProfileBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton addButton,
            @NonNull CustomLoadingBar addingProfileLoading, @NonNull LinearLayout buttonsLay,
            @NonNull AppCompatImageView calendarIcon, @NonNull MaterialButton cancelButton,
            @NonNull AppCompatEditText city, @NonNull AppCompatTextView cityPrompt,
            @NonNull AppCompatEditText country, @NonNull AppCompatTextView countryPrompt,
            @NonNull AppCompatImageView deleteButton, @NonNull AppCompatTextView dob,
            @NonNull LinearLayout dobLayout, @NonNull AppCompatTextView dobPrompt,
            @NonNull RadioButton femaleCheck, @NonNull AppCompatEditText firstName,
            @NonNull AppCompatTextView firstnamePrompt, @NonNull RadioGroup genderGroup,
            @NonNull AppCompatTextView genderPrompt, @NonNull LinearLayout genderPromptsLayout,
            @NonNull LinearLayout genderSelectionLay, @NonNull AppCompatTextView heading,
            @NonNull AppCompatEditText lastName, @NonNull AppCompatTextView lastnamePrompt,
            @NonNull RadioButton maleCheck, @NonNull AppCompatEditText middleName,
            @NonNull AppCompatTextView middlePrompt, @NonNull RadioButton otherCheck,
            @NonNull PrefixedEditText phone, @NonNull AppCompatTextView phonePrompt,
            @NonNull AppCompatEditText pincode, @NonNull AppCompatTextView pincodePrompt) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.addingProfileLoading = addingProfileLoading;
        this.buttonsLay = buttonsLay;
        this.calendarIcon = calendarIcon;
        this.cancelButton = cancelButton;
        this.city = city;
        this.cityPrompt = cityPrompt;
        this.country = country;
        this.countryPrompt = countryPrompt;
        this.deleteButton = deleteButton;
        this.dob = dob;
        this.dobLayout = dobLayout;
        this.dobPrompt = dobPrompt;
        this.femaleCheck = femaleCheck;
        this.firstName = firstName;
        this.firstnamePrompt = firstnamePrompt;
        this.genderGroup = genderGroup;
        this.genderPrompt = genderPrompt;
        this.genderPromptsLayout = genderPromptsLayout;
        this.genderSelectionLay = genderSelectionLay;
        this.heading = heading;
        this.lastName = lastName;
        this.lastnamePrompt = lastnamePrompt;
        this.maleCheck = maleCheck;
        this.middleName = middleName;
        this.middlePrompt = middlePrompt;
        this.otherCheck = otherCheck;
        this.phone = phone;
        this.phonePrompt = phonePrompt;
        this.pincode = pincode;
        this.pincodePrompt = pincodePrompt;
    }

    /**
     * Returns the same view that bind received, already typed as FrameLayout; this is the view to
     * pass to setContentView or to add to another container.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the layout_ attributes on the XML root are not resolved
     * against any container and nothing is attached.
     */
    @NonNull
    public static ActivityAddProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls parent.addView
     * on it directly.
     */
    @NonNull
    public static ActivityAddProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when the caller wants to attach. The parent is still passed
        // so the root gets layout params built from it, and inflate then returns the inflated root
        // rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.activity_add_profile, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if a required view is missing the root is
            // already in the parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree with a FrameLayout root that contains all 31 ids, whether freshly inflated
     * or already on screen. findViewById searches the root and its descendants. If a view with a
     * matching id has a class that does not fit the declared type, the assignment throws
     * ClassCastException instead of counting as missing.
     */
    @NonNull
    public static ActivityAddProfileBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in 'id'.
        int id;
        // Labeled block: every successful path returns from inside it, so reaching the code after
        // the block means some lookup returned null.
        missingId: {
            // Lookups run in this fixed order and only the first missing id is reported. For
            // example, if add_button is found but adding_profile_loading is not, id still holds
            // R.id.adding_profile_loading at the break, and none of the later ids are checked.
            id = R.id.add_button;
            MaterialButton addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.adding_profile_loading;
            CustomLoadingBar addingProfileLoading = rootView.findViewById(id);
            if (addingProfileLoading == null) {
                break missingId;
            }

            id = R.id.buttons_lay;
            LinearLayout buttonsLay = rootView.findViewById(id);
            if (buttonsLay == null) {
                break missingId;
            }

            id = R.id.calendar_icon;
            AppCompatImageView calendarIcon = rootView.findViewById(id);
            if (calendarIcon == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.city;
            AppCompatEditText city = rootView.findViewById(id);
            if (city == null) {
                break missingId;
            }

            id = R.id.city_prompt;
            AppCompatTextView cityPrompt = rootView.findViewById(id);
            if (cityPrompt == null) {
                break missingId;
            }

            id = R.id.country;
            AppCompatEditText country = rootView.findViewById(id);
            if (country == null) {
                break missingId;
            }

            id = R.id.country_prompt;
            AppCompatTextView countryPrompt = rootView.findViewById(id);
            if (countryPrompt == null) {
                break missingId;
            }

            id = R.id.delete_button;
            AppCompatImageView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.dob;
            AppCompatTextView dob = rootView.findViewById(id);
            if (dob == null) {
                break missingId;
            }

            id = R.id.dob_layout;
            LinearLayout dobLayout = rootView.findViewById(id);
            if (dobLayout == null) {
                break missingId;
            }

            id = R.id.dob_prompt;
            AppCompatTextView dobPrompt = rootView.findViewById(id);
            if (dobPrompt == null) {
                break missingId;
            }

            id = R.id.female_check;
            RadioButton femaleCheck = rootView.findViewById(id);
            if (femaleCheck == null) {
                break missingId;
            }

            id = R.id.first_name;
            AppCompatEditText firstName = rootView.findViewById(id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.firstname_prompt;
            AppCompatTextView firstnamePrompt = rootView.findViewById(id);
            if (firstnamePrompt == null) {
                break missingId;
            }

            // Looked up as RadioGroup, while femaleCheck, maleCheck and otherCheck are each looked
            // up separately as RadioButton, so each of them gets its own field.
            id = R.id.gender_group;
            RadioGroup genderGroup = rootView.findViewById(id);
            if (genderGroup == null) {
                break missingId;
            }

            id = R.id.gender_prompt;
            AppCompatTextView genderPrompt = rootView.findViewById(id);
            if (genderPrompt == null) {
                break missingId;
            }

            id = R.id.gender_prompts_layout;
            LinearLayout genderPromptsLayout = rootView.findViewById(id);
            if (genderPromptsLayout == null) {
                break missingId;
            }

            id = R.id.gender_selection_lay;
            LinearLayout genderSelectionLay = rootView.findViewById(id);
            if (genderSelectionLay == null) {
                break missingId;
            }

            id = R.id.heading;
            AppCompatTextView heading = rootView.findViewById(id);
            if (heading == null) {
                break missingId;
            }

            id = R.id.last_name;
            AppCompatEditText lastName = rootView.findViewById(id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.lastname_prompt;
            AppCompatTextView lastnamePrompt = rootView.findViewById(id);
            if (lastnamePrompt == null) {
                break missingId;
            }

            id = R.id.male_check;
            RadioButton maleCheck = rootView.findViewById(id);
            if (maleCheck == null) {
                break missingId;
            }

            id = R.id.middle_name;
            AppCompatEditText middleName = rootView.findViewById(id);
            if (middleName == null) {
                break missingId;
            }

            id = R.id.middle_prompt;
            AppCompatTextView middlePrompt = rootView.findViewById(id);
            if (middlePrompt == null) {
                break missingId;
            }

            id = R.id.other_check;
            RadioButton otherCheck = rootView.findViewById(id);
            if (otherCheck == null) {
                break missingId;
            }

            // The assignment narrows the looked-up view to PrefixedEditText, so an ordinary
            // EditText carrying this id fails here with ClassCastException.
            id = R.id.phone;
            PrefixedEditText phone = rootView.findViewById(id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.phone_prompt;
            AppCompatTextView phonePrompt = rootView.findViewById(id);
            if (phonePrompt == null) {
                break missingId;
            }

            id = R.id.pincode;
            AppCompatEditText pincode = rootView.findViewById(id);
            if (pincode == null) {
                break missingId;
            }

            id = R.id.pincode_prompt;
            AppCompatTextView pincodePrompt = rootView.findViewById(id);
            if (pincodePrompt == null) {
                break missingId;
            }

            // Reached only when all 31 lookups succeeded. The root cast is the last check, so a
            // layout with every id present but a different root class fails here.
            return new ActivityAddProfileBinding((FrameLayout) rootView, addButton, addingProfileLoading,
                    buttonsLay, calendarIcon, cancelButton, city, cityPrompt, country, countryPrompt, deleteButton,
                    dob, dobLayout, dobPrompt, femaleCheck, firstName, firstnamePrompt, genderGroup, genderPrompt,
                    genderPromptsLayout, genderSelectionLay, heading, lastName, lastnamePrompt, maleCheck,
                    middleName, middlePrompt, otherCheck, phone, phonePrompt, pincode, pincodePrompt);
        }
        // Turns the numeric id into its full resource name in package:type/entry form, so the
        // message names the view by its XML id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The name from the example above would end in id/adding_profile_loading. No partial
        // binding is returned; the caller gets only the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
