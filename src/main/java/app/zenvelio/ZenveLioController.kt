package app.zenvelio

import com.elmelix.meestcore.presentation.customView.zenveLio.CustomZenveLio

/** Made once per CustomZenveLio (ViewAction 9) and kept with it. */
class ZenveLioController(val view: CustomZenveLio)
