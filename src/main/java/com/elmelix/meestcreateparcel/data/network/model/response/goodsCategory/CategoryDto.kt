package com.elmelix.meestcreateparcel.data.network.model.response.goodsCategory

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class CategoryDto(
    @FieldName("hsCode")
    val hsCode: String,//	Код категории на языке оригинала

    @FieldName("descriptionOriginal")
    val descriptionOriginal: String,//	Описание на языке оригинала

    @FieldName("descriptionOriginalLanguage")
    val descriptionOriginalLanguage: String,//	Код языка на котором было предоставлено описание

    @FieldName("description")
    val description: String,//	Описание категории

    @FieldName("descriptionLanguage")
    val descriptionLanguage: String,//	Код языка проверки категории

    @FieldName("description_en")
    val descriptionEn: String?,//	Описание товара на английском языке

    @FieldName("additional_fields")
    val additionalFields: List<String>,//	Дополнительные поля, если есть

)
