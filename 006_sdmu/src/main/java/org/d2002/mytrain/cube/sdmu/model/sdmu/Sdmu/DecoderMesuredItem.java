package org.d2002.mytrain.cube.sdmu.model.sdmu.Sdmu;

import org.d2002.mytrain.core.model.MyTrain.ContributorItem;

/**
 * The measures of a decoder, contributed to each decoder by the SDMU part.
 */
public interface DecoderMesuredItem extends ContributorItem, MesuredItem {
}
