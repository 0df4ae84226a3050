package app.ui.adapter;

import com.zenronor.app.bean.BaseObjectBean;

import h.a.a.b.h_2;
import h.a.a.c.c_2;

/**
 * Every callback is empty, so the response and any error are dropped.
 */
public class RequestObserver implements h_2<BaseObjectBean> {
	public RequestObserver(HomeAdapter adapter) {
	}

	@Override
	public void a(c_2 d) {
	}

	@Override
	public void a(BaseObjectBean listBaseBean) {
	}

	@Override
	public void a(Throwable e) {
	}

	@Override
	public void a() {
	}
}
