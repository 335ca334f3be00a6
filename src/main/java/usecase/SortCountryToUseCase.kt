/*
 * A Glide decoder that turns an SVG stream into an SVG resource.
 */
package usecase

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Reads an SVG document from a stream (SvgModule's decoder for InputStream sources); [kind] is the
 * slot SvgModule gives it.
 */
class SortCountryToUseCase(val kind: Int) : ResourceDecoder<InputStream, SVG> {

    /**
     * Claims every stream without reading it.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true

    /**
     * Width and height are not used; the document comes back at its own size.
     */
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> =
        try {
            SimpleResource(SVG.getFromInputStream(source))
        } catch (e: SVGParseException) {
            // Parse failures become IOException, the exception decode declares, and keep their
            // cause.
            throw IOException("Cannot load SVG from stream", e)
        }
}
