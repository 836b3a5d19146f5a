/*
 * Shows a security-question panel in one of three modes chosen by questionType. Mode 0 checks a
 * typed answer against the stored one; modes 1 and 2 let the user enter a question and its answer.
 * The constructor reads the layout and tip-colour attributes, inflates and binds the child views,
 * then builds a PasswordSuggestionPopup whose picks fill the question field. setQuestion stores
 * the data and calls applyTheme, which sets colours, visibility and texts from whiteText, tipColor
 * and the mode. setWhiteText and setThemeColor only store their value, so they belong before
 * setQuestion. The visibility toggle opens the popup, and the confirm button runs onConfirm, which
 * reports to the OnQuestionOperationListener.
 */
package com.android.passwordui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import listener.OnQuestionOperationListener;
import app.util.ScreenUtils;

public class SecretGuardView extends LinearLayout implements View.OnClickListener {
    protected String securityQuestion;
    /**
     * Expected answer compared in verify mode; after a successful save it is replaced by the
     * confirmed text.
     */
    protected String securityAnswer;
    /**
     * Question text shown in the views. It starts as the key from setQuestion and is replaced by
     * the default question, a popup pick or the saved text.
     */
    protected String questionAnswer;
    protected int questionType; // 0:verify 1:setup 2:update
    protected boolean nightMode = false;
    // 为 true 时使用浅色文字
    protected boolean whiteText = true;
    protected View contentView;
    protected View hintRow;
    protected TextView titleText;
    protected View inputContainer;
    protected TextView answerText;
    protected View questionRow;
    protected AppCompatEditText answerInput;
    protected AppCompatImageView visibilityToggle;
    protected AppCompatEditText confirmInput;
    protected AppCompatImageView iconView;
    protected TextView confirmButton;
    protected FrameLayout contentContainer;
    protected TextView tipText;
    /**
     * applyTheme copies this into tipText; setThemeColor changes it without touching the view.
     */
    protected int tipColor;
    protected int layoutId;
    /**
     * Created in the constructor after bindViews; the offset setters forward to it.
     */
    protected PasswordSuggestionPopup keyboardHelper;
    protected OnQuestionOperationListener operationListener;

    public SecretGuardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Replaces whatever contentContainer holds with the given view.
     */
    public void setContent(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    /**
     * The key is stored both as securityQuestion and as the displayed questionAnswer, and value
     * becomes the expected answer. applyTheme then updates the views for the given mode.
     */
    public void setQuestion(String key, String value, int type) {
        securityQuestion = key;
        questionAnswer = key;
        securityAnswer = value;
        questionType = type;
        applyTheme();
    }

    /**
     * Requires bindViews to have run, since every child view is dereferenced here.
     */
    protected void applyTheme() {
        int baseColor = whiteText ? getResources().getColor(ColorIds.colorWhiteText) : 0xFF333333;
        setSecurityTitleColor(baseColor);
        setQuestionColor(baseColor);
        inputContainer.setBackgroundResource( whiteText ? DrawableRes.inputBgLight : DrawableRes.inputBgDark );
        answerText.setTextColor( whiteText ? 0xFFFFFFFF : 0xFF333333 );

        answerInput.setTextColor( whiteText ? 0xFFFFFFFF : 0xFF333333 );
        visibilityToggle.setColorFilter( whiteText ? 0x1AFFFFFF : 0x1A000000, PorterDuff.Mode.SRC_IN );
        confirmInput.setBackgroundResource( whiteText ? DrawableRes.confirmBgLight : DrawableRes.confirmBgDark );
        confirmInput.setTextColor( whiteText ? 0xFFFFFFFF : 0xFF333333 );

        if( questionType == 0 ) {
            // In verify mode the question is shown read-only in answerText, and the hint row is
            // hidden when there is no question text.
            hintRow.setVisibility( TextUtils.isEmpty( questionAnswer ) ? GONE : VISIBLE );
            titleText.setVisibility( GONE );
            answerText.setVisibility( VISIBLE );
            questionRow.setVisibility( GONE );
            answerText.setText( questionAnswer );
            tipText.setText( StringRes.verifyTip );
        }
        else if( questionType == 1 || questionType == 2 ) {
            // In setup and update modes answerInput holds the editable question, and focus moves
            // to confirmInput for the answer.
            titleText.setVisibility( VISIBLE );
            answerText.setVisibility( GONE );
            questionRow.setVisibility( VISIBLE );
            titleText.setText( StringRes.questionTitle );
            questionRow.setVisibility( VISIBLE );
            tipText.setText( StringRes.answerTip );

            // 没有问题就用一个默认的作为问题
            if( TextUtils.isEmpty( questionAnswer ) ) {
                // An empty question is replaced by the default string resource, so the field is
                // not blank when shown.
                questionAnswer = getResources().getString( StringRes.defaultQuestion );
            }
            answerInput.setText( questionAnswer );
            answerInput.clearFocus();
            confirmInput.requestFocus();
        }
        // Applied in every mode, so a colour from setThemeColor appears after the next applyTheme.
        tipText.setTextColor( tipColor );
    }

    /**
     * Inflates layoutId with this view as parent, so layoutId must already be set; the constructor
     * reads it before calling here.
     */
    protected void bindViews() {
        View.inflate( getContext(), layoutId, this );

        contentView = findViewById( ViewIds.contentViewId );
        hintRow = findViewById( ViewIds.hintRowId );
        titleText = findViewById( ViewIds.titleTextId );
        inputContainer = findViewById( ViewIds.inputContainerId );
        answerText = findViewById( ViewIds.answerTextId );
        questionRow = findViewById( ViewIds.questionRowId );
        answerInput = findViewById( ViewIds.answerInputId );
        visibilityToggle = findViewById( ViewIds.visibilityToggleId );
        visibilityToggle.setOnClickListener( this );
        confirmInput = findViewById( ViewIds.confirmInputId );
        iconView = findViewById( ViewIds.iconViewId );
        confirmButton = findViewById( ViewIds.confirmButtonId );
        confirmButton.setOnClickListener( this );
        contentContainer = findViewById( ViewIds.contentContainerId );
        tipText = findViewById( ViewIds.tipTextId );
    }

    protected void onConfirm() {
        // A null Editable is treated as an empty string.
        String answer = answerInput.getText() == null ? "" : answerInput.getText().toString();
        String confirm = confirmInput.getText() == null ? "" : confirmInput.getText().toString();
        if( questionType == 0 ) {
            // Whitespace-only input counts as empty.
            if( TextUtils.isEmpty( ScreenUtils.removeWhitespace( confirm ) ) ) {
                Toast.makeText( getContext(), StringRes.confirmRequired, Toast.LENGTH_SHORT ).show();
                return;
            }
            // The match is an exact String.equals on the untrimmed text, so case and surrounding
            // spaces matter.
            if( !confirm.equals( securityAnswer ) ) {
                Toast.makeText( getContext(), StringRes.passwordMismatch, Toast.LENGTH_SHORT ).show();
                return;
            }
            if( operationListener != null ) {
                operationListener.onAnswerVerified();
            }
        }
        else if( questionType == 1 || questionType == 2 ) {
            if( TextUtils.isEmpty( ScreenUtils.removeWhitespace( answer ) ) ) {
                Toast.makeText( getContext(), StringRes.answerRequired, Toast.LENGTH_SHORT ).show();
                return;
            }
            if( TextUtils.isEmpty( ScreenUtils.removeWhitespace( confirm ) ) ) {
                Toast.makeText( getContext(), StringRes.confirmRequired, Toast.LENGTH_SHORT ).show();
                return;
            }
            // Modes 1 and 2 differ only in the toast shown.
            if( questionType == 1 ) {
                Toast.makeText( getContext(), StringRes.saveSuccess, Toast.LENGTH_SHORT ).show();
            }
            else if( questionType == 2 ) {
                Toast.makeText( getContext(), StringRes.updateSuccess, Toast.LENGTH_SHORT ).show();
            }
            // Keeping the saved values means a later applyTheme shows the saved question.
            questionAnswer = answer;
            securityAnswer = confirm;
            if( operationListener != null ) {
                operationListener.onQuestionSaved( answer, confirm );
            }
        }
        // The keyboard is hidden only when no check failed; a failed check returns earlier and
        // leaves it open.
        ScreenUtils.hideKeyboard( answerInput, getContext() );
        ScreenUtils.hideKeyboard( confirmInput, getContext() );
    }

    protected void clearInput() {
        // The keyboard is hidden before answerInput is passed to the popup's show.
        ScreenUtils.hideKeyboard( answerInput, getContext() );
        keyboardHelper.show( answerInput );
    }

    /**
     * Supplies the default for the layoutId attribute and is called from the constructor.
     */
    public int getDefaultLayoutId() {
        return LayoutRes.secretGuardLayout;
    }

    public SecretGuardView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );

        TypedArray a = context.obtainStyledAttributes( attrs, StyleableRes.SecretGuardViewStyleable );
        layoutId = a.getResourceId( StyleableRes.layoutId, getDefaultLayoutId() );
        // tipColor falls back to the colorDefault resource when the attribute is absent.
        tipColor = a.getColor( StyleableRes.tipColor, context.getResources().getColor( ColorIds.colorDefault ) );
        a.recycle();

        // Views must be bound before the popup is created and before any setter that touches a
        // child view.
        bindViews();

        keyboardHelper = new PasswordSuggestionPopup( getContext(), this );
        keyboardHelper.setOnItemClickListener( new PasswordSuggestionPopup.OnSuggestionClickListener() {
            @Override
            public void onItemClick(View view, int position, String value) {
                // A pick always replaces questionAnswer. An empty pick fills the question field
                // with it and gives that field focus for typing. Any other value fills the field
                // and moves focus to confirmInput.
                questionAnswer = value;
                if( TextUtils.isEmpty( value ) ) {
                    confirmInput.clearFocus();
                    answerInput.requestFocus();
                    answerInput.setText( questionAnswer );
                }
                else {
                    answerInput.setText( questionAnswer );
                    answerInput.clearFocus();
                    confirmInput.requestFocus();
                }
            }
        } );
    }

    public void setQuestionColor(int color) {
        answerInput.setTextColor( color );
    }

    public void setSecurityTitleColor(int color) {
        titleText.setTextColor( color );
    }

    public void setThemeColor(int color) {
        tipColor = color;
    }

    public void setTipTextColor(int color) {
        tipText.setTextColor( color );
    }

    public void setNightMode(boolean night) {
        this.nightMode = night;
    }

    public void setOnQuestionOperationListener(OnQuestionOperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Only stored; applyTheme reads it on the next setQuestion.
     */
    public void setWhiteText(boolean value) {
        this.whiteText = value;
    }

    /**
     * The three offset setters pass their value straight to the suggestion popup.
     */
    public void setYOff(int yOff) {
        keyboardHelper.setVerticalOffset( yOff );
    }

    public void setXOffLeft(int xOff) {
        keyboardHelper.setHorizontalOffset( xOff );
    }

    public void setXOffRight(Integer xOff) {
        keyboardHelper.setEndOffset( xOff );
    }

    @Override
    public void onClick(View v) {
        // Only the visibility toggle and the confirm button register this listener, in bindViews.
        int id = v.getId();
        if( id == ViewIds.visibilityToggleId ) {
            clearInput();
        }
        else if( id == ViewIds.confirmButtonId ) {
            onConfirm();
        }
    }

    /**
     * Applied to both views at once, unlike setThemeColor.
     */
    public void setConfirmColor(int color) {
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        confirmButton.setTextColor(color);
    }
}
