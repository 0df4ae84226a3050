/*
 * Receives the result of the user tag request that FacePackageClickListener subscribes it to.
 * Every callback body is empty, so the reply and any error are discarded, and the adapter argument
 * is not stored.
 */
package app.ui.adapter;

import com.zenronor.app.bean.BaseObjectBean;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class RequestObserver implements Observer<BaseObjectBean> {
	public RequestObserver(HomeAdapter adapter) {
	}

	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public void onNext(BaseObjectBean listBaseBean) {
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onComplete() {
	}
}
