/*
 * Each constant's code comes from FileMimeTypeInfoUtil.getCode with its own index, evaluated once
 * when the enum class initializes.
 */
package app.shortcuts.model.enumerate

/**
 * Kinds of archived files; code is the MIME pattern a viewer is asked for.
 */
enum class FileMimeTypeInfo(val code: String) {
    Video(FileMimeTypeInfoUtil.getCode(2)),
    Image(FileMimeTypeInfoUtil.getCode(3)),
    Zip(FileMimeTypeInfoUtil.getCode(4)),
    Etc(FileMimeTypeInfoUtil.getCode(5)),
}
