// Stand-in for RxActivityResult, RxJava 1 form (rx_activity_result, not served by Maven Central):
// starts an activity for a result from a given activity and emits the result.
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class RxActivityResult {

    private static final String TAG = "RxActivityResult";
    private static final int REQUEST_CODE = 43;

    private static Application application;

    private RxActivityResult() {
    }

    /** Called once from the application; the results are heard by a fragment on each activity. */
    public static void register(Application application) {
        RxActivityResult.application = application;
    }

    public static Builder on(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Emits the result once the started activity finishes, then completes. */
        public Observable<Result> startIntent(final Intent intent) {
            return Observable.defer(() -> resultFragment(activity).start(intent));
        }
    }

    private static ResultFragment resultFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /** A fragment without a view that starts the activity and hears its result. */
    public static class ResultFragment extends Fragment {

        private PublishSubject<Result> pending;

        public ResultFragment() {
            setRetainInstance(true);
        }

        Observable<Result> start(Intent intent) {
            PublishSubject<Result> subject = PublishSubject.create();
            pending = subject;
            startActivityForResult(intent, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            PublishSubject<Result> subject = pending;
            pending = null;
            subject.onNext(new Result(resultCode, data));
            subject.onCompleted();
        }
    }
}
