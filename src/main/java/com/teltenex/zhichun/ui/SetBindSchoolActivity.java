/*
 * Shows the outlines of a school's areas on an AMap map, follows the device location, and on
 * confirm posts the latest fix to the bind endpoint so the server can check whether the user is
 * inside the school. onCreate reads the School and flag extras, then initMap draws the polygons
 * and registers this activity as the map's location source. Once the location layer is enabled the
 * map calls activate, which starts periodic network fixes. onLocationChanged copies each fix into
 * position and forwards it to the map. The confirm button runs submitBind, whose reply goes to
 * SetBindSchoolResultHandler, and onPause stops location through deactivate.
 */
package com.teltenex.zhichun.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Position;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SetBindSchoolActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
		LocationSource {

	private TextView schoolNameView;
	private MapView mapView;
	private AMap amap;

	private LocationManagerProxy locationManager;
	private OnLocationChangedListener locationChangedListener;

	ProgressDialog progressDialog;

	private Button cancelButton;
	private Button confirmButton;

	School school;

	/**
	 * Filled only by onLocationChanged; if confirm is pressed before any fix arrives, the JSON
	 * carries whatever a new Position starts with.
	 */
	private Position position = new Position();

	/**
	 * Also decides the rest of the flow: 0 always allows submitting and makes cancel open
	 * MainViewActivity; 1 allows submitting only for a school name containing "未认证"; any other
	 * value refuses.
	 */
	int flag; // 判断是第一次绑定（flag == 0）还是后续绑定

	private String bindSchoolPath = "/access/setBindSchool";
	/**
	 * Handed to each HttpRequestTask so the bind result is delivered back through
	 * SetBindSchoolResultHandler.
	 */
	Handler handler = new SetBindSchoolResultHandler(this);

	private void initMap() {
		// The null check makes the polygons and location setup run once, even if initMap is called
		// again.
		if (amap == null) {
			amap = mapView.getMap();
			drawSchoolAreas();
		}
	}

	private void drawSchoolAreas() {
		amap.setLocationSource(this);// 设置定位监听
		amap.getUiSettings().setMyLocationButtonEnabled(true);// 显示默认定位按钮
		amap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		// 设置定位的类型为定位模式
		amap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		// Areas are separated by "|", points by ";", and each point is "lng-lat". For example,
		// "120.1-30.2;120.3-30.2;120.2-30.4" becomes a triangle whose first vertex is LatLng(30.2,
		// 120.1). A number that fails to parse throws NumberFormatException out of onCreate.
		String[] areas = school.getPositionPoint().split("\\|");
		for (String area : areas) {
			// 构造一个PolygonOptions对象
			PolygonOptions polygonOptions = new PolygonOptions();
			List<LatLng> coorList = new ArrayList<LatLng>();
			String[] points = area.split(";");
			for (String point : points) {
				String[] coors = point.split("-");
				LatLng coor = new LatLng(Double.parseDouble(coors[1]),
						Double.parseDouble(coors[0]));
				coorList.add(coor);
			}
			// The fill uses alpha 100 of 255, so the map shows through, while the stroke is the
			// same colour fully opaque.
			amap.addPolygon(polygonOptions.addAll(coorList)
					.fillColor(Color.argb(100, 125, 200, 255))
					.strokeColor(Color.argb(255, 125, 200, 255))
					.strokeWidth(5));
		}
	}

	// 上传位置信息，以便判断是否处于学校区域内
	private void submitBind() {
		if (flag == 0
				|| (flag == 1 && school.getSchoolName().indexOf("未认证") != -1)) {
			// fastjson serializes position through its getters, so the body holds the latitude and
			// longitude from the most recent fix.
			String json = JSON.toJSONString(position);
			HttpRequestTask requestTask = new HttpRequestTask(bindSchoolPath,
					json, handler, "post", 0);
			// The request runs on a new thread so the UI thread is not blocked, and the progress
			// dialog is shown right after it starts.
			new Thread(requestTask).start();

			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("验证地理位置");
			progressDialog.setMessage("正在验证中。。。");
			progressDialog.show();
		} else {
			ToastUtil.showShort(this, "你已经绑定学校了");
		}
	}

	/**
	 * On a first binding, cancelling still has to land the user on the main screen; on later
	 * bindings it just closes and returns to the caller.
	 */
	private void exitBinding() {
		if (flag == 0) {
			startActivity(new Intent(this, MainViewActivity.class));
		}
		finish();
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationChangedListener = listener;
		// The manager is built only once per activate/deactivate cycle, with an interval of 60 *
		// 1000 ms and a minimum move of 10 metres.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// 每隔固定时间发起一次定位请求，在deactivate()中调用removeUpdates()和destroy()
			locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 60 * 1000, 10, this);
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Clearing the listener makes onLocationChanged ignore any fix that arrives after
		// deactivation.
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		// Reset so that the next activate builds a fresh manager instead of reusing a destroyed
		// one.
		locationManager = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	// ------------------------------------------------------------
	// Override Interface
	// 按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			exitBinding();
			break;
		case R.id.btn_confirm:
			submitBind();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_bind_school);
		schoolNameView = (TextView) findViewById(R.id.txt_school_name);
		mapView = (MapView) findViewById(R.id.map_view);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		// getExtras() must be non-null and carry a serialized "school"; a missing "flag" reads as
		// 0, which means a first binding.
		school = (School) getIntent().getExtras().getSerializable("school");
		flag = getIntent().getExtras().getInt("flag");

		schoolNameView.setText(school.getSchoolName());
		schoolNameView.setTextColor(getResources().getColor(R.color.raspberry));
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The MapView must get its onCreate before initMap calls getMap on it.
		mapView.onCreate(savedInstanceState);

		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix is used only when location is active, the fix exists and its AMap error code is 0;
		// any other fix is dropped.
		if (locationChangedListener != null && amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			// 记录当前位置
			position.setLat(amapLocation.getLatitude());
			position.setLng(amapLocation.getLongitude());
			locationChangedListener.onLocationChanged(amapLocation);

			// Zoom is reset to level 14 on every accepted fix, including fixes after the user has
			// zoomed.
			amap.moveCamera(CameraUpdateFactory.zoomTo(14));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the screen is not in the foreground; onResume does not call
		// activate itself.
		deactivate();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * The plain platform Location callback is left empty; only the AMapLocation overload records
	 * positions.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
