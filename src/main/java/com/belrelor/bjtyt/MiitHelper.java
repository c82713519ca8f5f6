/*
 * Obtains the device OAID from MdidSdk. getDeviceIds starts the SDK with this object as its
 * listener and records the listed init failure codes on GameApplication. OnSupport receives the id
 * supplier, records the support flag, reads the OAID, shuts the supplier down and passes the id to
 * the AppIdsUpdater.
 */
package com.belrelor.bjtyt;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }


    public void getDeviceIds(Context cxt) {

        long timeStart = System.currentTimeMillis();
        int nres;

        // Codes not listed below, including success, leave the flag untouched at this point.
        nres = CallFromReflect(cxt);

        long timeGetIds = System.currentTimeMillis();
        // 初始化失败的返回码：标记为不支持 OAID
        if (nres == 1008612) {
            GameApplication.setIsSupportOaid(false,1008612);

        }
        else if (nres == 1008613) {
            GameApplication.setIsSupportOaid(false,1008613);

        }
        else if (nres == 1008611) {
            GameApplication.setIsSupportOaid(false,1008611);

        }
        else if (nres == 1008614) {
            GameApplication.setIsSupportOaid(false,1008614);

        }
        else if (nres == 1008615){
            GameApplication.setIsSupportOaid(false,1008615);
        }
        Log.d(getClass().getSimpleName(), "return value: " + nres);
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        MdidSdk mdid = new MdidSdk();
        return mdid.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier ids) {
        // A null supplier ends the callback early, so neither the flag nor the listener is
        // updated.
        if(ids == null) {
            return;
        }

        GameApplication.setIsSupportOaid(b);
        String oaid = ids.getOAID();

        // The OAID is read before shutDown releases the supplier.
        ids.shutDown();
        if(_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }


    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

}
