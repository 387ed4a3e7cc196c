/*
 * Shows a styled modal dialog with an optional title, a message or a text input, and up to two
 * buttons. Constructors only store texts and listeners. onCreate inflates the layout, and
 * initDialog copies the stored texts into the views, hiding any view whose text is null. The text
 * setters update the field, and also the view once it exists, then return the dialog for chaining.
 * Button taps go through onClick, which calls the matching listener and then dismisses unless
 * shouldUserProcess is set.
 */
package com.telbenor.topsales_saas_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
	private TextView mTitleTv;
	private TextView mContentTv;
	private TextView mConfirmTv;
	private TextView mCancelTv;
	private EditText mEditText;
	private View splitLine;
	private String messageText;
	private String confirmText;
	private String cancelText;
	private String titleText;
	/**
	 * When true, initDialog swaps the message view for the edit field and forces the title
	 * visible.
	 */
	private boolean isEdited;
	private DialogClickListener confirmClickListener;
	private DialogClickListener cancelClickListener;
	private Context context;
	// When true, the buttons do not dismiss the dialog; the listener has to do it.
	private boolean shouldUserProcess;

	/**
	 * All texts stay null here, so initDialog hides the title and both buttons unless setters fill
	 * them before the dialog is first shown.
	 */
	public CommonDialog(Context context) {
		super(context, R.style.mydialog);
	}

	/**
	 * With no cancel text, only the confirm button appears, using the single-button background.
	 */
	public CommonDialog(Context context, String message, String confirm) {
		super(context, R.style.mydialog);
		this.messageText = message;
		this.confirmText = confirm;
	}

	public CommonDialog(Context context, String message, DialogClickListener confirmClickListener,
			DialogClickListener cancelClickListener) {
		super(context, R.style.mydialog);
		this.messageText = message;
		this.setConfirmListener(confirmClickListener);
		this.setCancelListener(cancelClickListener);
		// Fixed default labels for the two buttons.
		this.confirmText = "确认";
		this.cancelText = "取消";
	}

	public CommonDialog(Context context, String message, String confirm, DialogClickListener confirmClickListener,
			String cancel, DialogClickListener cancelClickListener) {
		super(context, R.style.mydialog);
		this.messageText = message;
		this.confirmText = confirm;
		this.cancelText = cancel;
		this.setConfirmListener(confirmClickListener);
		this.setCancelListener(cancelClickListener);
	}

	/**
	 * No message is stored; this form pairs with isEdited true, where the edit field replaces the
	 * message.
	 */
	public CommonDialog(Context context, String titleText, boolean isEdited, String confirm,
			DialogClickListener confirmClickListener, String cancel, DialogClickListener cancelClickListener) {
		super(context, R.style.mydialog);
		this.titleText = titleText;
		this.confirmText = confirm;
		this.cancelText = cancel;
		this.isEdited = isEdited;
		this.setConfirmListener(confirmClickListener);
		this.setCancelListener(cancelClickListener);
	}

	public CommonDialog(Context context, String titleText, String yesbtn, String nobtn, String content,
			DialogClickListener confirmClickListener, DialogClickListener cancelClickListener) {
		super(context, R.style.mydialog);
		this.titleText = titleText;
		this.messageText = content;
		this.confirmText = yesbtn;
		this.cancelText = nobtn;
		this.setConfirmListener(confirmClickListener);
		this.setCancelListener(cancelClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog);
		initDialog();
	}

	/**
	 * Needs setContentView to have run first, since every view is looked up in the inflated
	 * common_dialog layout.
	 */
	private void initDialog() {
		mConfirmTv = (TextView) findViewById(R.id.dialog_right);
		mConfirmTv.setText(confirmText);
		mCancelTv = (TextView) findViewById(R.id.dialog_left);
		mCancelTv.setText(cancelText);
		mContentTv = (TextView) findViewById(R.id.dialog_content);
		mContentTv.setText(messageText);
		mEditText = (EditText) findViewById(R.id.dialog_edit);
		splitLine = findViewById(R.id.line_3);

		mTitleTv = (TextView) findViewById(R.id.dialog_title);
		mTitleTv.setText(titleText);

		mConfirmTv.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);
		if (titleText == null) {
			mTitleTv.setVisibility(View.GONE);
		}
		if (confirmText == null) {
			mConfirmTv.setVisibility(View.GONE);
		}
		// Without a cancel button, the confirm button stands alone, so the divider is hidden and
		// confirm takes the single-button background.
		if (cancelText == null) {
			mCancelTv.setVisibility(View.GONE);
			splitLine.setVisibility(View.GONE);
			mConfirmTv.setBackgroundResource(R.drawable.dialog_button_back_single);
		}
		if (confirmText == null && cancelText == null) {
			splitLine.setVisibility(View.GONE);
		}

		// Runs after the null checks, so it overrides them: the title is shown even when titleText
		// is null.
		if(isEdited){
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(titleText);
			mContentTv.setVisibility(View.GONE);
			mEditText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike the other setters, this writes to the view directly, so onCreate must already have
	 * run.
	 */
	public CommonDialog setTitle(String title) {
		mTitleTv.setVisibility(View.VISIBLE);
		mTitleTv.setText(title);
		return this;
	}

	public CommonDialog setMessage(int resId) {
		String msg = getString(resId);
		return setMessage(msg);
	}

	/**
	 * Before onCreate, only the field changes; initDialog applies it when the views are created.
	 */
	public CommonDialog setMessage(String msg) {
		this.messageText = msg;
		if (mContentTv != null) {
			mContentTv.setText(messageText);
		}
		return this;
	}
	public CommonDialog setConfirmText(String text) {
		this.confirmText = text;
		if (mConfirmTv != null) {
			mConfirmTv.setText(confirmText);
		}
		return this;
	}

	public CommonDialog setConfirmText(int resId) {
		String msg = getString(resId);
		return setConfirmText(msg);
	}

	public CommonDialog setCancelText(String text) {
		this.cancelText = text;
		if (mCancelTv != null) {
			mCancelTv.setText(cancelText);
		}
		return this;
	}

	public CommonDialog setCancelText(int resId) {
		String msg = getString(resId);
		return setCancelText(msg);
	}

	/**
	 * The listener runs before any dismiss, so it still sees the dialog showing. With
	 * shouldUserProcess set, the dialog stays open until the listener or caller dismisses it.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_right) {
			if (confirmClickListener != null) {
				confirmClickListener.onClick(this);
			}
			if (!isShouldUserProcess()) {
				this.dismiss();
			}
		} else if (v.getId() == R.id.dialog_left) {
			if (cancelClickListener != null) {
				cancelClickListener.onClick(this);
			}
			if (!isShouldUserProcess()) {
				this.dismiss();
			}
		}
	}

	/**
	 * Resolves through the dialog's own context, so resource ids must exist in the app's
	 * resources.
	 */
	private String getString(int resId) {
		return getContext().getResources().getString(resId);
	}

	public void setConfirmListener(
			DialogClickListener confirmClickListener) {
		this.confirmClickListener = confirmClickListener;
	}

	public void setCancelListener(DialogClickListener cancelClickListener) {
		this.cancelClickListener = cancelClickListener;
	}

	public boolean isShouldUserProcess() {
		return shouldUserProcess;
	}

	public void setShouldUserProcess(boolean shouldUserProcess) {
		this.shouldUserProcess = shouldUserProcess;
	}

	public interface DialogClickListener {
		void onClick(CommonDialog dialog);
	}

}
