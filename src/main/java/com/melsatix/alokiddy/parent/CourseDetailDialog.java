/*
 * Dialog that shows one course's age, name, completion count and per-unit progress. onCreate
 * inflates and binds the layout, then reads the course info from the object passed to the
 * constructor. The completion string, shaped like "done/total", is coloured in two parts and
 * parsed to drive the progress bar. Units are sorted by id and shown in a single-row horizontal
 * list, and the close icon plays a click sound and dismisses the dialog.
 */
package com.melsatix.alokiddy.parent;

import android.content.Context;
import android.graphics.Color;
import android.net.ParseException;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.CustomDialog90;
import com.melsatix.alokiddy.model.DanhSachKhoaHoc;
import com.melsatix.alokiddy.model.UnitTheoKhoa;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;

import java.util.Collections;
import java.util.List;

public class CourseDetailDialog extends CustomDialog90 {

    DanhSachKhoaHoc danhSachKhoaHoc;

    Context context;

    /**
     * The context is kept for colour lookups and the layout manager in onCreate. The course object
     * is dereferenced there and must carry both the course info and the unit list.
     */
    public CourseDetailDialog(@NonNull Context context, DanhSachKhoaHoc danhSachKhoaHoc) {
        super(context);
        this.context = context;
        this.danhSachKhoaHoc = danhSachKhoaHoc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The framework throws if a window feature is requested after setContentView, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.dialog_detail_course, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        tvAge.setText(danhSachKhoaHoc.getThongTinKhoa().getThongTinKhoaData().getTuoi());
        tvName.setText(danhSachKhoaHoc.getThongTinKhoa().getThongTinKhoaData().getName());
        String progress = danhSachKhoaHoc.getThongTinKhoa().getThongTinKhoaData().getNumberCompleted();
        Spannable wordtoSpan = new SpannableString(progress);
        // Text before the slash is green, and the slash plus the total are gray. For "3/10", index
        // is 1, so "3" is green and "/10" is gray.
        int index = progress.indexOf('/');
        wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.GRAY), index, progress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProgress.setText(wordtoSpan);
        String role = danhSachKhoaHoc.getThongTinKhoa().getThongTinKhoaData().getNumberCompleted();
        // For "3/10" this gives count 3 and countMax 10, so the bar shows 3 of 10.
        String arr[] = role.split("/");
        if (arr.length != 0) {
            try {
                int count = Integer.parseInt(arr[0]);
                int countMax = Integer.parseInt(arr[1]);
                // A zero total leaves the bar at its layout defaults instead of setting a maximum
                // of zero.
                if (countMax != 0) {
                    progressBar.setMax(countMax);
                    progressBar.setProgress(count);
                }
            } catch (ParseException | NumberFormatException e) {
                // leave the progress bar unchanged
            }

        }
        // One span in a horizontal grid gives a single row that scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(gridLayoutManager);
        List<UnitTheoKhoa> listThongTinUnit = danhSachKhoaHoc.getDanhSachUnitTheoKhoa().getListThongTinUnit();
        // Sorts the course's own unit list in place by comparing unit ids with compareTo, so the
        // new order is also seen by anything else holding that list.
        Collections.sort(listThongTinUnit, (khoa, t1) -> khoa.getThongTinUnit().getData().getId().compareTo(t1.getThongTinUnit().getData().getId()));
        UnitPercentAdapter unitPercentAdapter = new UnitPercentAdapter(listThongTinUnit);
        rcvList.setAdapter(unitPercentAdapter);
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaySoundSingleton.getInstance().playSoundClickButton();
                dismiss();
            }
        });
    }

    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    @BindView(R.id.tvAge)
    TextView tvAge;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvProgress)
    TextView tvProgress;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.imvClose)
    ImageView imvClose;
}
