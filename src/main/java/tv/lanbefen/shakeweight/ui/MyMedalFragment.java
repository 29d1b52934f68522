/*
 * Shows the signed-in user's medals, grouped by category. GetAllMedalsTask fetches them in the
 * background for the current user and character. When the response has errno 0, the task rebuilds
 * the root layout with one centered row view per group. The fetch runs on create and again from
 * the update menu item, and only when the online user id is positive.
 */
package tv.lanbefen.shakeweight.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;
import java.util.Map;

import tv.lanbefen.netmodule.MedalAPI;
import tv.lanbefen.netmodule.bean.GetMedalRequest;
import tv.lanbefen.netmodule.bean.GetMedalResult;
import tv.lanbefen.netmodule.bean.MedalResult;
import tv.lanbefen.shakeweight.R;
import tv.lanbefen.shakeweight.base.BaseActivity;
import tv.lanbefen.shakeweight.base.BaseAsyncTask;
import tv.lanbefen.shakeweight.util.UserInfo;
import tv.lanbefen.shakeweight.widget.OneRowMedalsView;
import tv.lanbefen.shakeweight.widget.TwoRowMedalsView;

public class MyMedalFragment extends BaseActivity {

    private LinearLayout rootView;
    private ProgressBar progressBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
     	super.onCreate(savedInstanceState);
     	
        setContentView(R.layout.my_medal);
        initView();
        // With no user signed in, no task runs, so the indeterminate progress indicator stays on
        // and the in-layout progress bar is never hidden.
        setProgressBarIndeterminateVisibility(true);
        if (UserInfo.getOnLineUserId(mActivity) > 0) {
        	new GetAllMedalsTask(mActivity).execute();
        }
    }
    
    @Override
    protected String initChildName() {
        return "MyMedalFragment";
    }
    
    private void initView(){
    	getSupportActionBar().setTitle(R.string.all_medal);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		rootView  = (LinearLayout)findViewById(R.id.root_view);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymedalactivity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
		case R.id.update_menu:
		    if (UserInfo.getOnLineUserId(mActivity) > 0) {
		    	new GetAllMedalsTask(mActivity).execute();
		    }
		    break;
		default:
		    break;
		}
    	return super.onOptionsItemSelected(item);
    }
    
    /**
     * The fetch runs off the main thread in doInBackground, and the views are built in
     * onPostExecute, which runs on the main thread.
     */
    private class GetAllMedalsTask extends BaseAsyncTask {

		public GetAllMedalsTask(Context context) {
		    super(context);
		}
	
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
		    if (isCancelled()) {
		    	return null;
		    }
		    GetMedalRequest request = new GetMedalRequest();
		    request.userId = UserInfo.getOnLineUserId(MyMedalFragment.this);
		    request.characterId = UserInfo.getOnLineCharacterId(MyMedalFragment.this);
		    return MedalAPI.getInstance().getMedalInfo(request);
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			if (result != null) {
				// The response is read from the "response" key of the map returned by
				// MedalAPI.getMedalInfo.
				GetMedalResult response = (GetMedalResult) result.get("response");
				if (response.errno == 0) {
		    		// The old views are cleared before rebuilding, so a refresh from the update
		    		// menu replaces the groups instead of adding a second copy.
		    		rootView.removeAllViews();
		    		List<MedalResult> results = response.result;
		    		if (results != null) {
						progressBar.setVisibility(View.GONE);
						for (int i = 0; i < results.size(); ++i) {
							MedalResult mr = results.get(i);
							// A group with up to 4 medals uses a single-row view and a larger
							// group uses a two-row view; for example, 4 medals give one row and 5
							// give two.
							if (mr.medals.size() <= 4) {
								OneRowMedalsView medalsView  = new OneRowMedalsView(MyMedalFragment.this);
								medalsView.setActivity(MyMedalFragment.this);
								medalsView.setTitle(mr.name);
								medalsView.setMedals(mr.medals);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.gravity = Gravity.CENTER_HORIZONTAL;
								rootView.addView(medalsView, params);
							} else {
								TwoRowMedalsView medalsView  = new TwoRowMedalsView(MyMedalFragment.this);
								medalsView.setActivity(MyMedalFragment.this);
								medalsView.setTitle(mr.name);
								medalsView.setMedals(mr.medals);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.gravity = Gravity.CENTER_HORIZONTAL;
								rootView.addView(medalsView, params);
							}
						}
					}
		    	}
			}
		}
	}
}
