/*
 * Marks a job builder as expedited by setting that flag to true.
 */
package app.integration;

import android.app.job.JobInfo;

public final class JobExpeditedBuilders {
    public static void withExpedited(JobInfo.Builder receiver) {
        receiver.setExpedited(true);
    }
}
