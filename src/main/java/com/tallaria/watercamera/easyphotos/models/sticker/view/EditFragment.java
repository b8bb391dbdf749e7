/*
 * Shows a dialog without a title, where the user edits a sticker's text, picks its colour from a
 * row of round swatches built in code, and sets transparency from 0 to 90 with a seek bar. show
 * passes the starting text and colour as arguments. onViewCreated reads them, builds the swatches,
 * then applies colour and transparency so the field previews the result. Colour and alpha live in
 * mColorCode and mAlpha, and they reach the listener only when done accepts non-blank text.
 */
package com.tallaria.watercamera.easyphotos.models.sticker.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text editor for a text sticker: the text, its colour (a row of swatches) and its transparency.
 * "完成" hands them to the {@link OnTextEditorListener} and closes the dialog.
 */
public class EditFragment extends DialogFragment {

    public static final String TAG = EditFragment.class.getSimpleName();
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    /** Swatches offered; a starting colour not among them is put in front. */
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00, 0xFF4CD964,
            0xFF5AC8FA, 0xFF2D8CF0, 0xFF5856D6, 0xFFFF2D55, 0xFF8E8E93};
    /** The text never gets fully transparent: at most 90 % transparency (alpha 0.1). */
    private static final int MAX_TRANSPARENCY = 90;

    private EditText mEditText;
    private LinearLayout mColorsLayout;
    private TextView mTransparencyText;
    /**
     * Views and colours share indexes: applyColor relies on mSwatches.get(i) showing
     * mSwatchColors.get(i).
     */
    private final List<View> mSwatches = new ArrayList<>();
    private final List<Integer> mSwatchColors = new ArrayList<>();
    private int mColorCode;
    /**
     * Stays 1 until applyTransparency runs, and is passed to the listener unchanged.
     */
    private float mAlpha = 1f;
    private OnTextEditorListener mListener;

    /**
     * Called once per accepted done; cancelling or dismissing the dialog calls nothing.
     */
    public interface OnTextEditorListener {
        /**
         * @param alpha opacity from 0.1 to 1
         */
        void onDone(String inputText, int colorCode, float alpha);
    }

    /** Shows the editor over the activity, starting with the given text and colour. */
    public static EditFragment show(@NonNull AppCompatActivity appCompatActivity, @NonNull String inputText,
                                    int colorCode) {
        // Text and colour travel as arguments, so a recreated fragment gets them back; the
        // listener is not in the bundle and has to be set again.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        EditFragment fragment = new EditFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(OnTextEditorListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_easy_photos_text_editor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String inputText = args != null ? args.getString(EXTRA_INPUT_TEXT) : null;
        // Without arguments, the editor starts with no text and white.
        mColorCode = args != null ? args.getInt(EXTRA_COLOR_CODE, Color.WHITE) : Color.WHITE;

        mEditText = view.findViewById(R.id.et_text);
        mColorsLayout = view.findViewById(R.id.ll_colors);
        mTransparencyText = view.findViewById(R.id.tv_transparency);
        SeekBar transparencyBar = view.findViewById(R.id.sb_transparency);

        if (inputText != null) {
            mEditText.setText(inputText);
            mEditText.setSelection(inputText.length());
        }
        // Focus, together with the always-visible soft input mode set in onStart, brings up the
        // keyboard on the field.
        mEditText.requestFocus();

        // Swatches must exist before applyColor, which rings the matching one; in the reverse
        // order no swatch would be marked.
        addSwatches();
        applyColor(mColorCode);

        transparencyBar.setMax(MAX_TRANSPARENCY);
        transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyTransparency(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // applyTransparency is called directly as well, because setProgress(0) on a bar already at
        // 0 fires no change, which would leave the percent text and the preview unset.
        transparencyBar.setProgress(0);
        applyTransparency(0);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_done).setOnClickListener(v -> done());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // Makes the window full width and as tall as its content, with a transparent window
            // background behind the layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void addSwatches() {
        mSwatchColors.clear();
        // The starting colour is compared exactly, alpha included, so 0x80FFFFFF does not match
        // white and gets its own swatch in front.
        boolean known = false;
        for (int color : COLORS) {
            if (color == mColorCode) {
                known = true;
            }
        }
        if (!known) {
            mSwatchColors.add(mColorCode);
        }
        for (int color : COLORS) {
            mSwatchColors.add(color);
        }
        // Swatches are 32 dp across with 6 dp on each side, converted with the screen density: at
        // density 3 that is 96 px and 18 px.
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(32 * density);
        int margin = Math.round(6 * density);
        for (final int color : mSwatchColors) {
            View swatch = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            // The lambda captures this swatch's colour, so a click applies it without any index
            // lookup.
            swatch.setOnClickListener(v -> applyColor(color));
            mColorsLayout.addView(swatch, params);
            mSwatches.add(swatch);
        }
    }

    /**
     * Chooses the colour: the text shows in it (on a dark field when it is nearly white), and its
     * swatch gets a ring.
     */
    private void applyColor(int color) {
        mColorCode = color;
        updateTextPreview();
        mEditText.setHintTextColor(ColorUtils.isWhiteColor(color) ? 0x99FFFFFF : 0x99000000);
        mEditText.setBackgroundColor(ColorUtils.isWhiteColor(color) ? 0xFF333333 : 0xFFF5F5F5);
        float density = getResources().getDisplayMetrics().density;
        int mainColor = ContextCompat.getColor(requireContext(), R.color.main_color);
        // Every swatch gets a fresh circle on each call, so the previous ring disappears by
        // replacement rather than by remembering the old choice.
        for (int i = 0; i < mSwatches.size(); i++) {
            int swatchColor = mSwatchColors.get(i);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(swatchColor);
            if (swatchColor == color) {
                circle.setStroke(Math.round(3 * density), mainColor);
            } else if (ColorUtils.isWhiteColor(swatchColor)) {
                // A white swatch needs an outline to be seen on the white dialog.
                circle.setStroke(Math.round(density), 0xFFCCCCCC);
            }
            mSwatches.get(i).setBackground(circle);
        }
    }

    private void applyTransparency(int transparency) {
        // Progress 30 gives an alpha of 0.7, and the bar's maximum of 90 gives 0.1.
        mAlpha = (100 - transparency) / 100f;
        mTransparencyText.setText(transparency + "%");
        updateTextPreview();
    }

    /** The text shows in the chosen colour, faded by the chosen alpha; the field stays opaque. */
    private void updateTextPreview() {
        // Scales the colour's own alpha instead of replacing it: an opaque colour (255) at mAlpha
        // 0.7 gets Math.round(178.5) = 179.
        int alpha = Math.round(Color.alpha(mColorCode) * mAlpha);
        // Rebuilds the ARGB value with the scaled alpha in the top byte and the red, green and
        // blue left unchanged.
        mEditText.setTextColor((alpha << 24) | (mColorCode & 0x00FFFFFF));
    }

    private void done() {
        String inputText = mEditText.getText().toString();
        // Text made only of whitespace is refused with a toast and the dialog stays open; accepted
        // text is passed on untrimmed.
        if (TextUtils.isEmpty(inputText.trim())) {
            Toast.makeText(getContext(), "请输入文字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            // The listener gets the unfaded colour plus the separate alpha, not the faded preview
            // colour.
            mListener.onDone(inputText, mColorCode, mAlpha);
        }
        dismiss();
    }
}
