package com.velnonor.world;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnonor.world.ui.HistoryLoader;

/**
 * 历史聊天记录页面
 */
public class HistoryTalkActvty extends Activity {
	   
	/**
	 * This holds the time of the last back press that showed the exit hint. It starts at 0, so the
	 * first press always shows the hint.
	 */
	private long lastBackPressTime;

	/**
	 * Left empty so that back goes only through the two-press check in onKeyDown.
	 */
	@Override
    public void onBackPressed() { 
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.history_talk_person_layout);
 
        Intent intent = getIntent();
  		intent.getStringExtra("param");
  		//设置初始化焦点
        findViewById(R.id.id_back_img).requestFocus();
  		
        RelativeLayout topLayout =  (RelativeLayout)findViewById(R.id.id_head_title_layout);
		topLayout.setVisibility(View.VISIBLE);
		//返回键
		ImageView retLeft = (ImageView)findViewById(R.id.id_title_ret_img); 
		retLeft.setVisibility(View.VISIBLE);
		retLeft.setOnClickListener(new BackClickListener(this));
		//标题区域
	    LinearLayout    titlebar =   (LinearLayout)findViewById(R.id.id_title_layout);  
	    titlebar.setVisibility(View.VISIBLE);
	    //标题
	    TextView        title  =    (TextView)findViewById(R.id.id_head_title_txt);
	    title.setVisibility(View.VISIBLE);
	    title.setText("记录");  
	    
	    //加载历史记录数据
	    new HistoryLoader(this).load();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A second press within 2300 ms closes the page. With presses at 0 ms and 1500 ms the
			// page finishes; with presses at 0 ms and 2500 ms the second press only shows the hint
			// again.
			if (System.currentTimeMillis() - lastBackPressTime > 2300 ) {
				String msg = " 再按一次退出系统 ";
				Toast toast = Toast.makeText(getApplicationContext(), msg,Toast.LENGTH_SHORT);
				toast.show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}else{
				finish();
			}
			break;
		case KeyEvent.KEYCODE_HOME:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
