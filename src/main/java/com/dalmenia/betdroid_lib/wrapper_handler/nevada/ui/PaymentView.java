/*
 * A compound row view that inflates a data-bound layout, reads its icon, title, title colour and
 * payment kind from XML attributes, and reports taps on the whole row together with its
 * PaymentType. Every constructor funnels into init, so the binding exists before any setter runs.
 * setPaymentType and setPaymentText can later replace what the attributes set. PaymentType also
 * carries a mutable transaction direction, which is shared state because each enum constant is a
 * single instance.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.databinding.PaymentViewLayoutBinding;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo;

public class PaymentView extends ConstraintLayout {

    /**
     * Returns the type set by the payment_type attribute or by the last setPaymentType call. It
     * stays null when the view was built in code with no attributes and no setter was called.
     */
    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated views become children of this ConstraintLayout
        // rather than a detached tree.
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_view_layout, this, true);
        if (attrs != null) {
            // With no attributes (the one-argument constructor), only the layout is inflated, and
            // icon, title and type stay unset.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaymentType);
            try {
                int imgRes = typedArray.getResourceId(R.styleable.PaymentType_payment_icon, -1);
                String text = typedArray.getNonResourceString(R.styleable.PaymentType_payment_text);

                binding.ivDetailsIcon.setImageResource(R.drawable.ic_baseline_arrow_forward_24);
                binding.ivPaymentIcon.setImageResource(imgRes);
                binding.tvPaymentTitle.setTextColor(typedArray.getColor(R.styleable.PaymentType_payment_text_color, 0));
                binding.tvPaymentTitle.setText(text);
                // The attribute is used as an enum ordinal and must lie in 0..5: 0 gives PayPlus,
                // 2 gives MasterCard, 5 gives PayNearMe. When the attribute is absent, the default
                // 0 selects PayPlus.
                int typeNo = typedArray.getInt(R.styleable.PaymentType_payment_type, 0);
                paymentType = PaymentType.values()[typeNo];

            } finally {
                // Runs in finally so the TypedArray is recycled even if reading an attribute
                // throws.
                typedArray.recycle();

            }
        }


    }

    /**
     * Each constant pairs a display title with a drawable. Neither constructor sets
     * transactionType, so it starts null, and both isDeposit and isWithdrawal return false until
     * setTransactionType is called.
     */
    public enum PaymentType {
        PayPlus("Pay+", R.drawable.img_playplus_lightbg),
        VisaCard("Visa Card", R.drawable.visa),
        MasterCard("Master Card ", R.drawable.mastercard),
        VIP_PREFERED("Vip", R.drawable.vipprefered),
        PayPal("PayPal", R.drawable.paypal),
        PayNearMe("PayNearMe", R.drawable.paynearme);

        private int resoutceId;
        private String title;
        private GetDepositWithDrawInfo.TransactionType transactionType;

        PaymentType() {
        }

        PaymentType(String title, int resoutceId) {
            this.title = title;
            this.resoutceId = resoutceId;
        }

        public int getResoutceId() {
            return resoutceId;
        }

        public String getTitle() {
            return title;
        }

        public GetDepositWithDrawInfo.TransactionType getTransactionType() {
            return transactionType;
        }

        public boolean isDeposit() {
            return transactionType == GetDepositWithDrawInfo.TransactionType.Deposit;
        }

        public boolean isWithdrawal() {
            return transactionType == GetDepositWithDrawInfo.TransactionType.Withdrawal;
        }

        /**
         * Since enum constants are shared, setting the direction on, say, PayPal changes it for
         * every holder of PayPal.
         */
        public void setTransactionType(GetDepositWithDrawInfo.TransactionType transactionType) {
            this.transactionType = transactionType;
        }
    }

    public PaymentView(Context context) {
        super(context);
        init(context, null);
    }

    public PaymentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaymentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Assigned in init, so it is non-null once any constructor has returned.
     */
    private PaymentViewLayoutBinding binding;
    private PaymentType paymentType;

    /**
     * The listener sits on the binding root, so a tap anywhere on the row fires it. The type is
     * read at click time, so a later setPaymentType is reflected.
     */
    public void setDetailsClicklistener(OnClickListenerOfPaymentView clicklistener) {
        binding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clicklistener.onClick(v, getPaymentType());
            }
        });
    }

    public interface OnClickListenerOfPaymentView {
        void onClick(View v, PaymentType type);
    }

    /**
     * Replaces the title taken from the payment_text attribute.
     */
    public void setPaymentText(String text) {
        binding.tvPaymentTitle.setText(text);
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }
}
