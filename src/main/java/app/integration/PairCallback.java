/*
 * Holds a target and an argument and lends them to whichever callback fires: playback event
 * dispatch, task completion or task continuation. Each callback casts the two fields to different
 * types. An instance therefore only works for the callback its contents match, and any other use
 * throws ClassCastException.
 */
package app.integration;

import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class PairCallback
  implements mediautil.ListenerRegistry.FinishedEvent, OnCompleteListener, Continuation
{
  
  public final Object target;
  
  public final Object argument;
   
  public PairCallback(final Object target, final Object argument) {
        	this.target = target;
        	this.argument = argument;
        }

  @Override
  public final void onFinished(Object listener, media.FlagBits flagBits) {
        	// The flags are paired with the repository's event infos so the listener receives one
        	// event set, and argument supplies the controller.
        	ChargerInfo.EventSet subpc = new ChargerInfo.EventSet(flagBits, ((SessionRepository)target).eventInfos);
        	((ChargerInfo)listener).onEvents((player.PlaybackController) argument, subpc);
        }

  @Override
  public final void onComplete(Task task) {
                	EnhancedIntentService.b((EnhancedIntentService) target, (Intent) argument, task);
	}

    @Override
    public final Object then(Task task) {
    	return ConfigFetchHandler.d((ConfigFetchHandler) target, (HashMap) argument, task);
    }

}
