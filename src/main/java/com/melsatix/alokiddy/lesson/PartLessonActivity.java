/*
 * Shows the parts of one lesson unit as a horizontal row of image buttons and opens
 * LessonDetailActivity for the part that is tapped. onCreate reads the unit from the launching
 * Intent, and the ctype extra picks one of two flows: "1" fills the phonic adapter from a
 * LessonDetailPhonic, and any other value fills the regular adapter from a LessonDetail's
 * TabTinbai array. Each flow filters its items, hands the filtered list to its adapter and to
 * HandleSync, and forwards the Intent extras onward on a click. For logged-in users it also loads
 * unit progress into the progress bar, and it closes when a "finish" message arrives on the Otto
 * bus.
 */
package com.melsatix.alokiddy.lesson;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.activity.ParentActivity;
import com.melsatix.alokiddy.listlesson.DialogAchievement;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.model.LessonDetailPhonic;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.ProgressListUnitResponse;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.services.ServiceProgressUnit;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.HandleSync;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PartLessonActivity extends BaseActivity implements
		PartLessonAdapter.IClickPart, PartLessonPhonicAdapter.IClickPart {
	@BindView(R.id.rcvList) RecyclerView rcvList;
	@BindView(R.id.tvTitle) TextView tvTitle;
	@BindView(R.id.progressBar) ProgressBar progressBar;

	private String mCategoryID, mCtype, unitName;
	/**
	 * course is read from preferences in onCreate and is -1 when unset; the value 1 switches
	 * displayPart to the getData subset and adds an extra removal rule.
	 */
	private int mPosition, course;
	public LessonDetail lessonDetail;
	public LessonDetailPhonic lessonDetailPhonic;

	PartLessonAdapter adapter;
	PartLessonPhonicAdapter adapterPhonic;

	/**
	 * These hold part IDs from the Intent; only one of the two is filled, depending on ctype.
	 */
	private ArrayList<String> mArrayID = new ArrayList<>();
	private ArrayList<String> mArrayIDPhonic = new ArrayList<>();
	ArrayList<TabTinbai> arrayList = new ArrayList<>();
	ArrayList<BaiHocPhonic> arrayListBH = new ArrayList<>();
	/**
	 * This stays null until getLessonDetail reads it, and is forwarded unchanged on every click.
	 */
	ArrayList<Integer> mArrayFree;
	private String unitId = "";
	private DialogUtil dialogUtil;
	private int totalPoint = 0;
	private boolean isLock;
	/**
	 * Collects the tabs that getData keeps when course is 1; nothing in this class clears it.
	 */
	ArrayList<TabTinbai> listAllTabTinBai = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_part_lesson);
		ButterKnife.bind(this);
		dialogUtil = new DialogUtil(this);
		BusStation.getBus().register(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		rcvList.setLayoutManager(linearLayoutManager);
		adapter = new PartLessonAdapter(new ArrayList<>());
		adapterPhonic = new PartLessonPhonicAdapter(new ArrayList<>());
		adapter.setiClickPart(this);
		adapterPhonic.setiClickPart(this);
		course = SharePrefUtil.getInt(PartLessonActivity.this, "key_choose_course", -1);
		// getLessonDetail must run first because it sets mCtype and unitId, which getProgress
		// sends with its request.
		getLessonDetail();
		getProgress();
		// A missing or unreadable font asset is swallowed, and the title keeps its default
		// typeface.
		try {
			Typeface utmAvoBold = Typeface.createFromAsset(getAssets(), "font/myriadpro_blacklt.otf");
			tvTitle.setTypeface(utmAvoBold);
		} catch (Exception e) {
		}
	}

	private void getLessonDetail() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		} else {
			String lesession_id = extras.getString("lession id");
			// If a non-empty "lession id" extra is present, nothing below runs: no adapter is
			// attached and the row stays empty.
			if (TextUtils.isEmpty(lesession_id)) {
				mCategoryID = extras.getString("category id");
				mCtype = extras.getString("ctype");
				mPosition = extras.getInt("position id");
				unitName = extras.getString("name");
				isLock = extras.getBoolean("islock");
				unitId = extras.getString("unit_id");
				totalPoint = extras.getInt("total_point");
				tvTitle.setText(unitName);
				// Both branches read the same "array id" and "array id free" keys, but they store
				// the IDs in different fields.
				if (mCtype.equals("1")) {
					lessonDetailPhonic = (LessonDetailPhonic) extras.getSerializable("lession_detail_phonic");
					rcvList.setAdapter(adapterPhonic);

					mArrayIDPhonic = extras.getStringArrayList("array id");
					mArrayFree = extras.getIntegerArrayList("array id free");
				} else {
					lessonDetail = (LessonDetail) extras.getSerializable("lession_detail");
					rcvList.setAdapter(adapter);
					mArrayID = extras.getStringArrayList("array id");
					mArrayFree = extras.getIntegerArrayList("array id free");
				}

				if (mCtype.equals("1")) {
					displayPartPhonic();
				} else {
					displayPart();
				}
			}
		}
	}

	private void displayPart() {
		// An empty ID list skips rendering, so the adapter keeps its empty initial list.
		if (mArrayID.size() == 0) return;
		TabTinbai[] tabTinbais = lessonDetail.getTabTinbai();
		arrayList.clear();
		// With course 1, only the tabs whose cType passes the getData filter are considered.
		if (course == 1) {
			tabTinbais  = getData();
		}
		// Each tab is appended first and then removed if a rule below matches. Both rules sit
		// inside the question loop, so a lesson with no questions never triggers either one.
		for (int i = 0; i < tabTinbais.length; i++) {

			Log.w("ALOKIDDY: ", "===========TabTinbai Child Fragment=============" + tabTinbais.length + "" + "==" + tabTinbais.toString());
			arrayList.add(tabTinbais[i]);
			for (int j = 0; j < tabTinbais[i].getBaihoc().length; j++) {

				for (int k = 0; k < tabTinbais[i].getBaihoc()[j].getCauhoi().length; k++) {
					String correctName = tabTinbais[i].getBaihoc()[j].getCauhoi()[k].getCorrectName();
					// A cType "13" lesson that has any question with a null correct name drops its
					// whole tab.
					if (tabTinbais[i].getBaihoc()[j].getcType().equals("13") && correctName == null) {
						arrayList.remove(tabTinbais[i]);
					}
					// Example with course 1: a tab whose first lesson (j == 0) has cType "17" and
					// at least one question is added and then removed; the same cType at j == 1
					// keeps the tab.
					if (course == 1 && tabTinbais[i].getBaihoc()[j].getcType().equals("17") && j == 0) {
						arrayList.remove(tabTinbais[i]);
					}
				}
			}
		}
		adapter.setData(arrayList);
		adapter.notifyDataSetChanged();
		// The filtered list is stored on HandleSync so its indices match the position that
		// onClickPart forwards.
		HandleSync.getInstance().arrayList = arrayList;
	}

	private void displayPartPhonic() {
		arrayListBH.clear();
		BaiHocPhonic[] baiHocPhonicList = lessonDetailPhonic.getBaihoc();
		for (int i = 0; i < baiHocPhonicList.length; i++) {
			arrayListBH.add(baiHocPhonicList[i]);
			// Taken together, the two rules keep a cType "1" lesson only when its tinbai array is
			// empty and its introduction is non-null. Example: intro null with 0 tinbai is
			// removed, 3 tinbai is removed, and intro set with 0 tinbai is kept. Lessons of any
			// other cType are always kept.
			if (baiHocPhonicList[i].getcType().equals("1") && baiHocPhonicList[i].getIntroduction() == null && baiHocPhonicList[i].getTinbai().length == 0) {
				arrayListBH.remove(baiHocPhonicList[i]);
			}
			if (baiHocPhonicList[i].getcType().equals("1") && baiHocPhonicList[i].getTinbai().length != 0) {
				arrayListBH.remove(baiHocPhonicList[i]);
			}
		}
		adapterPhonic.setData(arrayListBH);
		adapterPhonic.notifyDataSetChanged();
		// The filtered phonic list is stored on HandleSync so its indices match the positions sent
		// by onClickPartPhonic.
		HandleSync.getInstance().arrayListBH = arrayListBH;
	}

	@Override
	public void onClickPart(int position) {
		PlaySoundSingleton.getInstance().playSound(R.raw.latsach);
		Intent intent = new Intent(this, LessonDetailActivity.class);
		// The extras mirror the keys that getLessonDetail reads. position indexes the filtered
		// arrayList, while "array id" and "lession_detail" are the unfiltered values taken from
		// the Intent.
		intent.putExtra("array id free", mArrayFree);
		intent.putExtra("array id", mArrayID);
		intent.putExtra("unit_id", unitId);
		intent.putExtra("position id", position);
		intent.putExtra("lession_detail", lessonDetail);
		intent.putExtra("category id", mCategoryID);
		intent.putExtra("ctype", mCtype);
		intent.putExtra("islock", isLock);
		intent.putExtra("name", arrayList.get(position).getName());
		intent.putExtra("total_point", totalPoint);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
	}

	@OnClick({R.id.imvBack, R.id.rlHome, R.id.btnAchievement, R.id.btnParent})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imvBack:
				PlaySoundSingleton.getInstance().playSoundClickButton();
				finishActivity();
				break;

			case R.id.rlHome:
				PlaySoundSingleton.getInstance().playSoundClickButton();
				// Broadcasts back_home on the bus and then closes this screen; this screen's own
				// subscriber ignores that message because it reacts only to "finish".
				BusStation.getBus().post(new Message("back_home"));
				finishActivity();
				break;
			case R.id.btnAchievement:
				PlaySoundSingleton.getInstance().playSoundClickButton();
				new DialogAchievement(this).show();
				break;
			case R.id.btnParent:
				PlaySoundSingleton.getInstance().playSoundClickButton();
				showActivity(ParentActivity.class);
				break;
		}
	}

	@Override
	public void onClickPartPhonic(int position) {
		PlaySoundSingleton.getInstance().playSound(R.raw.latsach);
		Intent intent = new Intent(this, LessonDetailActivity.class);
		intent.putExtra("array id free", mArrayFree);
		intent.putExtra("category id", mCategoryID);
		intent.putExtra("ctype", mCtype);
		intent.putExtra("unit_id", unitId);
		// Unlike onClickPart, this does not forward total_point, and position indexes the filtered
		// arrayListBH.
		intent.putExtra("array id", mArrayIDPhonic);
		intent.putExtra("lession_detail_phonic", lessonDetailPhonic);
		intent.putExtra("position id", position);
		intent.putExtra("islock", isLock);
		intent.putExtra("name", arrayListBH.get(position).getName());
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);

	}

	private void getProgress() {
		// Progress is fetched only when the stored login key equals "yes"; otherwise the bar keeps
		// its layout default.
		if (SharePrefUtil.getKeyLogin(PartLessonActivity.this).equals("yes")) {
			if (NetworkUtil.isOnline(this)) {
				showLoading();
				Services.doGetProgressUnit(mCtype, String.valueOf(unitId), new ServiceProgressUnit.IProgressCategoryListener() {
					@Override
					public void onSuccess(ProgressListUnitResponse response) {
						hideLoading();
						// Progress comes as "done/total"
						String[] progress = response.getData().split("/");
						// Example: "3/10" sets the max to 10 and the progress to 3. "3" or
						// "3/10/2" fails the length check, and non-numeric parts land in the
						// catch; in both cases the bar stays unchanged.
						if (progress.length == 2) {
							try {
								int begin = Integer.parseInt(progress[0]);
								int end = Integer.parseInt(progress[1]);
								progressBar.setMax(end);
								progressBar.setProgress(begin);
							} catch (NumberFormatException ignored) {
							}
						}
					}

					@Override
					public void onError(String message) {
						hideLoading();
					}
				});
			} else {
				// Offline, no request is sent and the loading indicator is never shown; only the
				// error dialog appears.
				dialogUtil.showDialogError(this, "Network error!");
			}
		}
	}

	@Subscribe
	public void recievedMessage(Message message) {
		// This is delivered because onCreate registered the activity on the bus; any other message
		// text is ignored.
		if (message.getMsg().equals("finish")) {
			finishActivity();
		}

	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate, so bus messages stop reaching this activity
		// once it is destroyed.
		BusStation.getBus().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Keeps only the tabs whose cType is 0, 1, 2, 4, 5 or 28, in their original order. Example:
	 * tabs of type 0, 3 and 28 yield a two-element array.
	 */
	private TabTinbai[] getData(){
		for (int k = 0; k < lessonDetail.getTabTinbai().length; k++) {
			if (lessonDetail.getTabTinbai()[k].getcType().equals("0")
					|| lessonDetail.getTabTinbai()[k].getcType().equals("1")
					|| lessonDetail.getTabTinbai()[k].getcType().equals("2")
					|| lessonDetail.getTabTinbai()[k].getcType().equals("4")
					|| lessonDetail.getTabTinbai()[k].getcType().equals("5")
					|| lessonDetail.getTabTinbai()[k].getcType().equals("28")){

				listAllTabTinBai.add(lessonDetail.getTabTinbai()[k]);
			}
		}
		// The array is sized to the list, so toArray fills and returns this same array.
		TabTinbai[] arrayTabTinBai = new TabTinbai[listAllTabTinBai.size()];

		return listAllTabTinBai.toArray(arrayTabTinBai);
	}
}
