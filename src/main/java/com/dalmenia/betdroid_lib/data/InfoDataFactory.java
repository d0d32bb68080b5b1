package com.dalmenia.betdroid_lib.data;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.data.background_job.BackgroundJob;
import com.dalmenia.betdroid_lib.data.background_job.IBackgroundJob;
import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.pos.PosData;
import com.dalmenia.betdroid_lib.pos.PosManager;

import java.util.concurrent.TimeUnit;

/**
 * Builds the {@link InfoData} of a periodic update task: a new load job for the kind of data,
 * the first-run delay and the pause between runs.
 * <p>
 * Only post_login_pos_data has a load job here. For the other kinds the job fails every run with
 * an UnsupportedOperationException, so a task started for them reports an error (no data) rather
 * than data of the wrong kind.
 */
public final class InfoDataFactory {

    /** Pause between two loads of the logged-in user's POS data (balance and the like). */
    private static final long POST_LOGIN_POS_DATA_INTERVAL = TimeUnit.SECONDS.toMillis(60);
    /** Pause between two loads of the cross-sale offer. */
    private static final long CROSS_SALE_OFFER_INTERVAL = TimeUnit.MINUTES.toMillis(10);
    /** Pause between runs for the other kinds. */
    private static final long DEFAULT_INTERVAL = TimeUnit.MINUTES.toMillis(1);

    private InfoDataFactory() {
    }

    /**
     * A new InfoData, with its own new job, for the given kind. The first run starts at once.
     */
    @NonNull
    public static InfoData newInstance(@NonNull InfoType infoType) {
        switch (infoType) {
            case post_login_pos_data:
                return new InfoData(infoType, new PostLoginPosDataJob(), 0L, POST_LOGIN_POS_DATA_INTERVAL);
            case cross_sale_offer:
                return new InfoData(infoType, new UnsupportedJob(infoType), 0L, CROSS_SALE_OFFER_INTERVAL);
            default:
                return new InfoData(infoType, new UnsupportedJob(infoType), 0L, DEFAULT_INTERVAL);
        }
    }

    /**
     * Loads the POS data of the current session's user.
     */
    private static final class PostLoginPosDataJob extends BackgroundJob<PosData> {

        @Override
        public PosData requestData() throws Exception {
            return PosManager.instance().getPostLoginPosData(Session.instance().getPosSession());
        }
    }

    /**
     * Stands for a kind of data that has no load job: every run ends with an error.
     */
    private static final class UnsupportedJob implements IBackgroundJob {

        private final InfoType mInfoType;
        private volatile Exception mException;
        private volatile long mOnExecuteNanoseconds;

        UnsupportedJob(InfoType infoType) {
            mInfoType = infoType;
        }

        @Override
        public void doUpdate() {
            mException = new UnsupportedOperationException("No background job for " + mInfoType);
        }

        @Override
        public Info getInfo() {
            return null;
        }

        @Override
        public boolean hasError() {
            return mException != null;
        }

        @Override
        public Exception getErrorInfo() {
            return mException;
        }

        @Override
        public long getOnExecuteNanoseconds() {
            return mOnExecuteNanoseconds;
        }

        @Override
        public void setOnExecuteNanoseconds(long nanoseconds) {
            mOnExecuteNanoseconds = nanoseconds;
        }
    }
}
