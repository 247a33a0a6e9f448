/*
 * Screen with an electricity label and two click targets; click switches on view id, closes the
 * screen for the left menu item and sends any other id to the default branch.
 */
package sparrow.com.sparrows.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;

public class VehicleScan extends BaseActivity {

	@BindView(R.id.electricity)
	TextView	electricity;

	@Override
	public int initLayoutResID() {
		return R.layout.activity_vehicle_scan;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initView() {

	}

	@OnClick({ R.id.menu_left, R.id.commitButton })
	public void click(View view) {
		switch (view.getId()) {
			case  R.id.menu_left:
				closeCurrentActivity();
				break;
				
				default:
					break;
		}
	}
}
