package com.briroria.tears;

import androidx.fragment.app.FragmentActivity;

/**
 * 앱 공통으로 쓸 수 있는 기반 BaseActivity
 * 
 * 현재는 별 기능을 사용하지 않는다.
 */
public class TearsBaseActivity extends FragmentActivity {
}
