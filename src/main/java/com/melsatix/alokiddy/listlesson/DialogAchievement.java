/*
 * Shows an achievement dialog: it inflates the layout, binds views through ButterKnife and fills a
 * vertical RecyclerView of ranks from a network call. When the device is online and a user ID is
 * stored, it shows the activity's loading indicator and calls either the general achievement
 * service or the exam service keyed by categoryId. Each success handler hides loading, pushes the
 * rank list into the adapter and passes the first personal entry and the rank text to
 * displayMyInfo. With no stored user ID it sets a prompt on tvNotLogin, and when offline it shows
 * the offline alert instead.
 */
package com.melsatix.alokiddy.listlesson;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.customview.CustomDialog90;
import com.melsatix.alokiddy.model.AllAchievementResponse;
import com.melsatix.alokiddy.model.PersonRank;
import com.melsatix.alokiddy.services.ServiceGetAllAchievement;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;

public class DialogAchievement extends CustomDialog90
{
	@BindView(R.id.rcvRank)
	RecyclerView rcvRank;
	@BindView(R.id.imvClose)
	ImageView imgClosePopup;

	@BindView(R.id.tvChucMung)
	TextView tvChucMung;
	@BindView(R.id.tvPoint)
	TextView tvPoint;
	@BindView(R.id.tvTimeLearn)
	TextView tvTimeLearn;
	@BindView(R.id.tvRank)
	TextView tvRank;
	@BindView(R.id.tvNotLogin)
	TextView tvNotLogin;
	@BindView(R.id.groupInfo)
	Group groupInfo;

	private BaseActivity activity;
	/**
	 * The empty string stands for "no category"; onCreate tests for it to choose the general
	 * service over the exam service.
	 */
	private String categoryId = "";

	/**
	 * This form leaves categoryId empty, so the dialog requests the general achievement list.
	 */
	public DialogAchievement(@NonNull BaseActivity activity)
	{
		super(activity);
		this.activity = activity;
	}

	public DialogAchievement(@NonNull BaseActivity activity,
			String categoryId)
	{
		super(activity);
		this.activity = activity;
		this.categoryId = categoryId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(getContext(),
				R.layout.dialog_achievement, null);
		setContentView(view);
		// Binding has to follow setContentView on the inflated view, because every field used
		// below, starting with imgClosePopup, is assigned here.
		ButterKnife.bind(this, view);
		imgClosePopup.setOnClickListener(v -> {
			PlaySoundSingleton.getInstance().playSoundClickButton();
			this.dismiss();
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				activity);
		linearLayoutManager
				.setOrientation(LinearLayoutManager.VERTICAL);
		rcvRank.setLayoutManager(linearLayoutManager);
		// The adapter starts with an empty list so the RecyclerView can be attached at once; the
		// service callbacks replace its data later.
		RankAdapter adapter = new RankAdapter(new ArrayList<>());
		rcvRank.setAdapter(adapter);
		// check online/offline
		if (NetworkUtil.isOnline(getContext())) {
			String memberId = SharePrefUtil
					.getUserID(getContext());
			// A null ID and an empty ID both count as not logged in and lead to the prompt text
			// instead of a request.
			if (memberId != null && !memberId.equals("")) {
				activity.showLoading();
				// Only the service differs between the two branches; both listeners handle the
				// response in the same way.
				if (categoryId.equals(""))
					Services.doGetAllAchievement(
							new ServiceGetAllAchievement.IGetAllAchievmentListener() {
								@Override
								public void onSuccess(
										AllAchievementResponse response)
								{
									activity.hideLoading();
									// Only onSuccess fills the list; onError just removes the
									// loading indicator and leaves the empty adapter in place.
									adapter.setData(
											response.getListRank());
									// The personal row is element 0 of getMemberthanhtich, and
									// getXepdang supplies the text shown in tvRank.
									displayMyInfo(
											response
													.getMemberthanhtich()
													.get(0),
											response.getXepdang());
								}

								@Override
								public void onError(String message)
								{
									activity.hideLoading();
								}
							});
				else
					Services.doGetAllAchievementExam(categoryId,
							new ServiceGetAllAchievement.IGetAllAchievmentListener() {
								@Override
								public void onSuccess(
										AllAchievementResponse response)
								{
									activity.hideLoading();
									adapter.setData(
											response.getListRank());
									displayMyInfo(
											response
													.getMemberthanhtich()
													.get(0),
											response.getXepdang());
								}

								@Override
								public void onError(String message)
								{
									activity.hideLoading();
								}
							});
			}
			else {
				tvNotLogin.setText(
						"Bé hãy đăng nhập\nđể được xếp hạng thành tích");
			}
		}
		else {
			NetworkUtil.showAlertOffLineDialog(
					"Network error, please try again!", activity);
		}
	}

	private void displayMyInfo(PersonRank personRank,
			String xepdang)
	{
		// The login flag is read again from preferences and must equal "yes"; otherwise the info
		// group is hidden and tvNotLogin is shown even though data arrived.
		if (SharePrefUtil.getKeyLogin(activity).equals("yes")) {
			tvChucMung.setText("Chúc mừng bé "
					+ SharePrefUtil.getFullName(activity));
			tvPoint.setText("Đã xuất sắc đạt " + personRank.getPoint());
			// The study-time line appears only for positive values; zero or below hides it with
			// GONE so it takes no space.
			if (personRank.getThoigian() > 0) {
				tvTimeLearn.setVisibility(View.VISIBLE);
				tvTimeLearn.setText("với " + personRank.getThoigian()
						+ " phút học");
			}
			else {
				tvTimeLearn.setVisibility(View.GONE);
			}
			tvRank.setText(xepdang);
			// groupInfo and tvNotLogin are switched together in both branches, so exactly one of
			// them is visible.
			groupInfo.setVisibility(View.VISIBLE);
			tvNotLogin.setVisibility(View.GONE);
		}
		else {
			groupInfo.setVisibility(View.GONE);
			tvNotLogin.setVisibility(View.VISIBLE);
		}
	}
}
