package quavolia;

import com.impinj.octane.ImpinjReader;
import com.impinj.octane.TagOpCompleteListener;
import com.impinj.octane.TagOpReport;
import com.impinj.octane.TagOpResult;
import com.impinj.octane.TagReadOpResult;

/**
 * Takes the USER memory read of the first tag seen; main waits while the VIN is empty.
 */
public class TagOpCompleteListenerImplementation implements TagOpCompleteListener {
    @Override
    public void onTagOpComplete(ImpinjReader reader, TagOpReport results) {
        for (TagOpResult result : results.getResults()) {
            if (result instanceof TagReadOpResult && ReportDirection.getVin().equals("")) {
                TagReadOpResult tr = (TagReadOpResult) result;
                // El EPC primero: main lo lee en cuanto el VIN deja de estar vacio
                ReportDirection.setEpc(tr.getTag().getEpc().toHexString());
                ReportDirection.setVin(tr.getData().toHexWordString());
            }
        }
    }
}
