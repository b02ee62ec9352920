/*
 * Performs the view lookups for DialogAchievement's bound fields. Each findRequiredViewAsType call
 * searches the source view for an ID, casts the result to the field's type, and uses the quoted
 * field name when reporting a missing view. unbind drops the target and nulls every field it set.
 */
package com.melsatix.alokiddy.listlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class DialogAchievement_ViewBinding
		implements Unbinder
{
	private DialogAchievement target;

	@UiThread
	public DialogAchievement_ViewBinding(DialogAchievement target)
	{
		// The search root is the dialog window's decor view, so this form only finds the views
		// once the dialog's content has been set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DialogAchievement_ViewBinding(
			DialogAchievement target, View source)
	{
		this.target = target;

		target.rcvRank = Utils.findRequiredViewAsType(source,
				R.id.rcvRank, "field 'rcvRank'",
				RecyclerView.class);
		target.imgClosePopup = Utils.findRequiredViewAsType(source,
				R.id.imvClose, "field 'imgClosePopup'",
				ImageView.class);
		target.tvChucMung = Utils.findRequiredViewAsType(source,
				R.id.tvChucMung, "field 'tvChucMung'",
				TextView.class);
		target.tvPoint = Utils.findRequiredViewAsType(source,
				R.id.tvPoint, "field 'tvPoint'", TextView.class);
		target.tvTimeLearn = Utils.findRequiredViewAsType(source,
				R.id.tvTimeLearn, "field 'tvTimeLearn'",
				TextView.class);
		target.tvRank = Utils.findRequiredViewAsType(source,
				R.id.tvRank, "field 'tvRank'", TextView.class);
		target.tvNotLogin = Utils.findRequiredViewAsType(source,
				R.id.tvNotLogin, "field 'tvNotLogin'",
				TextView.class);
		target.groupInfo = Utils.findRequiredViewAsType(source,
				R.id.groupInfo, "field 'groupInfo'", Group.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		DialogAchievement target = this.target;
		// Because target is set to null on the first call, a second unbind throws instead of
		// clearing again.
		if (target == null)
			throw new IllegalStateException(
					"Bindings already cleared.");
		// Dropping the reference before clearing the fields marks this binding as spent for any
		// later unbind call.
		this.target = null;

		target.rcvRank = null;
		target.imgClosePopup = null;
		target.tvChucMung = null;
		target.tvPoint = null;
		target.tvTimeLearn = null;
		target.tvRank = null;
		target.tvNotLogin = null;
		target.groupInfo = null;
	}
}
