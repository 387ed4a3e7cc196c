/*
 * Base fragment that builds one ContentPager the first time its view is created and hands that
 * pager the subclass's data request and success view. Before the pager is built, it stores the
 * subclass's simple name in the application-wide current-fragment holder. The pager runs
 * requestData on a worker thread and shows getSuccessView when data arrives.
 */
package com.telbenor.topsales_saas_android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenor.topsales_saas_android.global.TopSalesApplication;
import com.telbenor.topsales_saas_android.utils.CommonUtils;

/*
 * 基本的Fragment抽象类
 */
public abstract class BaseFragment extends Fragment {
	//加载数据的类
	protected ContentPager contentPage;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (contentPage == null) {
			// ContentPager reads this name while it is being built.
			TopSalesApplication.getCurrentFragment().setCurrentFragmentName(getClass().getSimpleName());
			// The anonymous pager forwards its two hooks to this fragment's abstract methods, so a
			// subclass never extends ContentPager itself.
			contentPage = new ContentPager(getActivity()) {
				@Override
				protected Object loadData() {
					return requestData();
				}

				@Override
				protected View createSuccessView() {
					return getSuccessView();
				}
			};
		} else {
			//确保contentPage只有一个子项
			CommonUtils.killChild(contentPage);
		}
		// Later calls return the same pager instance, so a recreated view keeps its loaded state
		// and no new load starts.
		return contentPage;
	}

	//子类实现方法，请求服务器数据
	protected abstract Object requestData();

	//子类实现方法，返回成功布局View
	protected abstract View getSuccessView();
}
