/*
 * Shows a list of written-answer questions, one row each with its number, prompt, an answer field,
 * a check button and a button that reveals the model sentence. Rows take their state from the
 * shared cauhoi objects. Checking a non-empty answer stores it trimmed, marks the question
 * finished and correct or not, reports the result and rebinds the row, while checking a finished
 * row reopens it. The reveal button toggles the model sentence and, after each tap, signals the
 * lesson done once every question counts as finished. setData appends, so callers clear first to
 * replace the list.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.StringUtils;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;

public class Type22Adapter extends RecyclerView.Adapter<Type22Adapter.MyViewHolder> {
    public interface IResponseQuestion {
        void onResponse(int pos, boolean isCorrect);
    }

    /**
     * Receives the row position and whether its answer matched, each time a row is checked.
     */
    private Type21Adapter.IResponseQuestion iResponseQuestion;

    Context mContext;
    MyViewHolder viewHolder;
    OnBtnExampleListener onBtnExampleListener;
    private String TAG = Type22Adapter.class.getSimpleName();
    private Animation animBlink;
    private ILearnDone iLearnDone;

    ArrayList<cauhoi> mArrayListCH = new ArrayList<>();

    public Type21Adapter.IResponseQuestion getiResponseQuestion() {
        return iResponseQuestion;
    }

    public void setiResponseQuestion(Type21Adapter.IResponseQuestion iResponseQuestion) {
        this.iResponseQuestion = iResponseQuestion;
    }

    public Type22Adapter(Context mContext) {
        this.mContext = mContext;
        // Loaded once here and reused by every row that reveals its example button.
        animBlink = AnimationUtils.loadAnimation(mContext, R.anim.blink2);
    }

    public void setOnBtnExampleListener(OnBtnExampleListener onBtnExampleListener) {
        this.onBtnExampleListener = onBtnExampleListener;
    }

    public void setiLearnDone(ILearnDone iLearnDone) {
        this.iLearnDone = iLearnDone;
    }

    public void clearData() {
        mArrayListCH.clear();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<cauhoi> data) {
        mArrayListCH.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_type_22, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Listeners are recreated on each bind and capture this bind-time position, which is the
        // one reported and refreshed.
        final cauhoi cauhoi = mArrayListCH.get(position);
        holder.setData(cauhoi, position);

        holder.btnKetThuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button's tag is the row's EditText, set in the view holder constructor, and
                // that EditText's tag is the row's question, set in setData. This lets the handler
                // read the question currently bound to this row.
                EditText editText = (EditText) v.getTag();
                boolean isCorrect = false;
                cauhoi cauhoi = (cauhoi) editText.getTag();
                // Emptiness is judged on the raw text, while the stored answer is trimmed; for
                // example "  cat " is saved as "cat" and compared with the correct name.
                if ((!(TextUtils.isEmpty(editText.getText().toString()))))
                    if (!cauhoi.isFinish()) {
                        cauhoi.setmAnswer(editText.getText().toString().trim());
                        cauhoi.setFinish(true);
                        if (StringUtils.writeEqualsOrigin(cauhoi.getCorrectName(), cauhoi.getmAnswer())) {
                            cauhoi.setCorrect(true);
                            isCorrect = true;
                        } else
                            cauhoi.setCorrect(false);
                        if (iResponseQuestion != null)
                            iResponseQuestion.onResponse(position, isCorrect);
                        notifyItemChanged(position);
                    } else {
                        cauhoi.setFinish(false);
                        notifyItemChanged(position);
                    }
                else
                    Toast.makeText(mContext, "Vui lòng nhập đáp án!", Toast.LENGTH_SHORT).show();
            }
        });
        holder.btnMauCau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cauhoi item = (cauhoi) v.getTag();
                // Showing needs a listener, so with none set the tap changes nothing; hiding works
                // either way.
                if (!item.isShow()) {
                    if (onBtnExampleListener != null) {
                        onBtnExampleListener.onBtnExampleClick(cauhoi, position);
                        item.setShow(true);
                        notifyItemChanged(position);
                    }
                }
                else
                {
                    item.setShow(false);
                    notifyItemChanged(position);
                }
                // Checked after every tap of this button; the check handler above never calls
                // onDone, so completion is signalled only from here.
                if(Utils.isFinishAllQuestion(mArrayListCH))
                {
                    iLearnDone.onDone();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayListCH.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, and nothing here relies on stable ids.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvMauCau, tvNumber;
        EditText edtName;
        Button btnKetThuc, btnMauCau;
        LinearLayout lnCauMau;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMauCau = (TextView) itemView.findViewById(R.id.tvMauCau);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            edtName = (EditText) itemView.findViewById(R.id.edtName);
            btnKetThuc = (Button) itemView.findViewById(R.id.btnKetThuc);
            btnMauCau = (Button) itemView.findViewById(R.id.btnMauCau);
            lnCauMau = (LinearLayout) itemView.findViewById(R.id.lnCauMau);
            // Lets the check handler reach this row's answer field from the clicked button.
            btnKetThuc.setTag(edtName);
        }

        public void setData(cauhoi cauhoi, final int position) {

            tvName.setText(cauhoi.getName());

            tvMauCau.setText(cauhoi.getCorrectName());

            tvNumber.setText("" + (position + 1));

            if (edtName.getText().equals("") && edtName.getText().length() == 0) {
                Toast.makeText(mContext, "Vui lòng nhập đáp án!", Toast.LENGTH_SHORT).show();
            } else {
                // The reveal button appears with the blink only when it was hidden, so rebinding a
                // finished row does not restart the animation.
                if (cauhoi.isFinish()) {
                    edtName.setTextColor(Color.BLUE);
                    if (btnMauCau.getVisibility() == View.GONE || btnMauCau.getVisibility() == View.INVISIBLE) {
                        btnMauCau.setVisibility(View.VISIBLE);
                        btnMauCau.startAnimation(animBlink);
                    }
                } else {
                    btnMauCau.setVisibility(View.INVISIBLE);
                    edtName.setTextColor(Color.WHITE);
                }
            }

            // Retagged on every bind because recycled holders move between questions.
            edtName.setTag(cauhoi);
            // The model sentence shows only while it is flagged and the reveal button is visible,
            // and this method makes the button visible only for finished rows.
            if (cauhoi.isShow() && btnMauCau.getVisibility() == View.VISIBLE) {
                lnCauMau.setVisibility(View.VISIBLE);
            } else {
                lnCauMau.setVisibility(View.GONE);
            }

            btnMauCau.setTag(cauhoi);

            // Unfinished rows show the stored answer, which is empty after a reset. Finished rows
            // restore it in blue when one exists; otherwise the field keeps whatever text it held.
            if(!cauhoi.isFinish())
            {
                edtName.setText(cauhoi.getmAnswer());
            }else if (!TextUtils.isEmpty(cauhoi.getmAnswer()) && !TextUtils.isEmpty(cauhoi.getmAnswer())) {
                edtName.setText(cauhoi.getmAnswer());
                edtName.setTextColor(Color.BLUE);
            }
        }
    }

    /**
     * Told when a row's model sentence is opened, with that question and its row position.
     */
    public interface OnBtnExampleListener {
        void onBtnExampleClick(cauhoi cauhoi, int position);
    }
}
