package quavolia;

import com.impinj.octane.DirectionConfig;
import com.impinj.octane.DirectionFieldOfView;
import com.impinj.octane.DirectionMode;
import com.impinj.octane.ImpinjReader;
import com.impinj.octane.MemoryBank;
import com.impinj.octane.Settings;
import com.impinj.octane.SpatialMode;
import com.impinj.octane.TagFilter;
import com.impinj.octane.TagFilterMode;
import com.impinj.octane.TagFilterOp;

import java.util.Arrays;
import java.util.List;

/**
 * Constructing this reconfigures the reader for direction sensing and starts it; results arrive
 * through the direction report listener.
 */
public class ReadDireccion {
    public ReadDireccion(ImpinjReader reader,boolean debugMode,  Double readPower, String epc) throws Exception{
        // Transmit power comes from this property, not from readPower; main rejects a missing
        // value before getting here.
        String PotenciaDireccion = System.getProperty(SampleProperties.PotenciaDireccion);

        /****************************************************************************************/
        /*                             Common Parameters                                        */
        /****************************************************************************************/
        // Registramos los listeners de Report Direction
        reader.setDirectionReportListener(new DirectionReportListenerImplementation());

        // Obtenemos Default Settings
        Settings settings = reader.queryDefaultSettings();
        // Starting from the default settings replaces whatever the EPC read had applied.
        settings.getSpatialConfig().setMode(SpatialMode.Direction);

        // Direction Report
        DirectionConfig directionConfig = settings.getSpatialConfig().getDirection();
        // Modo de direction
        directionConfig.setMode(DirectionMode.HighSensitivity);
      
        // Sectores habilitados para lectura
        List<Integer> enabledSectorIds = Arrays.asList(2, 6);
        // Sector ids differ on xSpan; main treats sector 6 or 3 as the exit side, so these lists
        // and that check must change together.
        if (reader.isXSpan()) {
            enabledSectorIds = Arrays.asList(2, 3);
        }
 
        for (Integer sector : enabledSectorIds) {
            directionConfig.enableSector(sector.shortValue());
        }

        // Que eventos queremos publicar
        directionConfig.setEntryReportEnabled(false); // Por el momento no
        directionConfig.setUpdateReportEnabled(false); // solo reportes de salida
        // Only exit events are reported; entry and periodic update reports stay off.
        directionConfig.setExitReportEnabled(true);
        // Potencia de Transmision
        directionConfig.setTxPowerinDbm(Double.parseDouble(PotenciaDireccion));
        // Field of View
        directionConfig.setFieldOfView(DirectionFieldOfView.NARROW);
        // Tiempo de agrupacion de reportes de direccion
        directionConfig.setUpdateIntervalSeconds((short)0); // Vamos a usar 0 no agrupamos
        // cuanto tiempo esperar para enviar el reporte de un VIN que no tuvo movimiento
        directionConfig.setTagAgeIntervalSeconds((short)1);

        // Limite de TAGs reportados por igual
        directionConfig.setUserTagPopulationLimit((short)3);

        // Si nos llega el EPC, ponemos filtro
        String targetEpc = epc.replace(" ", "");
        if ( targetEpc != null) {
            System.out.println("Se pone filtro de EPC: " + targetEpc);
            TagFilter t1 = settings.getFilters().getTagFilter1();
            t1.setMemoryBank(MemoryBank.Epc);
            // EPC memory starts with a 16-bit CRC and a 16-bit PC word, so bit 32 is the first EPC
            // bit in the Gen2 layout.
            t1.setBitPointer(32);
            t1.setTagMask(targetEpc);
            t1.setFilterOp(TagFilterOp.Match);
            // Each hex digit is 4 bits, so a 24-digit EPC gives a 96-bit mask.
            int bitCount = targetEpc.length() * 4;
            t1.setBitCount(bitCount);
            settings.getFilters().setMode(TagFilterMode.OnlyFilter1);
        } 

        /****************************************************************************************/
        /*                             Termina Common Parameters                                */
        /****************************************************************************************/
        // Aplicar los ajustes
        reader.applySettings(settings);

        // Inicia la lectura
        reader.start();
    }
}
