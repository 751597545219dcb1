package quavolia;

import com.impinj.octane.AntennaConfigGroup;
import com.impinj.octane.ImpinjReader;
import com.impinj.octane.MemoryBank;
import com.impinj.octane.SearchMode;
import com.impinj.octane.Settings;
import com.impinj.octane.TagReadOp;

/**
 * Constructing this configures the reader to read the EPC and the VIN from USER memory and starts
 * it; results arrive through the tag op listener.
 */
public class ReadEPC {
    public ReadEPC(ImpinjReader reader, boolean debugMode, double readPower) throws Exception {
        // Registramos el listener de la lectura USER
        reader.setTagOpCompleteListener(new TagOpCompleteListenerImplementation());

        // Obtenemos Default Settings
        Settings settings = reader.queryDefaultSettings();

        // Potencia de Transmision
        AntennaConfigGroup antennas = settings.getAntennas();
        antennas.setIsMaxTxPower(false);
        antennas.setTxPowerinDbm(readPower);

        // Parametros opcionales de lectura
        String rfMode = System.getProperty(SampleProperties.rfModeEPC);
        if (rfMode != null) { settings.setRfMode(Integer.parseInt(rfMode)); }
        String session = System.getProperty(SampleProperties.sessionEPC);
        if (session != null) { settings.setSession(Integer.parseInt(session)); }
        String searchMode = System.getProperty(SampleProperties.searchModeEPC);
        if (searchMode != null) { settings.setSearchMode(SearchMode.valueOf(searchMode)); }

        // Leemos las primeras 9 palabras de USER: 17 caracteres del VIN y un byte de relleno
        TagReadOp readOp = new TagReadOp();
        readOp.setMemoryBank(MemoryBank.User);
        readOp.setWordPointer((short) 0);
        readOp.setWordCount((short) 9);
        settings.getReport().getOptimizedReadOps().add(readOp);

        // Aplicar los ajustes
        reader.applySettings(settings);

        // Inicia la lectura
        reader.start();
    }
}
