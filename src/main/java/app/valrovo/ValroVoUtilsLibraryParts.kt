// Library parts of ValroVoUtils.kt (kotlin-reflect type mapping and names, okhttp media type,
// okio timeout queue, SESL stylus/CSC/text helpers merged by R8), moved out of ValroVoUtils.kt
// verbatim under the class lines they were written in; no app code calls them. Left out of the
// build (also out of the Kotlin step).
package app.valrovo

import aliases.TypeAliasDeclaration
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.v_2
import builtins.BuiltInNames
import builtins.BuiltInTypes
import builtins.CoroutineTypes
import callbacks.Configurator
import callbacks.TypeWriter
import classmap.ClassMappings
import com.google.android.gms.internal.measurement.b1_2
import common.CompactList
import common.NoOpTypeWriter
import declarations.ActionSession
import declarations.ClassDeclaration
import declarations.PackageDeclaration
import declarations.TypeParameterDeclaration
import declimpl.PackageDeclarationImpl
import env.EnvironmentUtils
import errortypes.ErrorTypes
import http.ContentType
import inlineclasses.InlineClassChecks
import java.io.Closeable
import jvmdesc.InternalNameResolver
import jvmdesc.PrimitiveDescriptors
import jvmnames.AnnotationNames
import jvmtypes.JvmType
import jvmtypes.JvmTypeFactory
import jvmtypes.MappingMode
import metadata.NameTable
import model.ItemSource
import names.ClassKey
import names.QualifiedName
import names.SimpleName
import names.SpecialNameConstants
import options.Options
import options.OptionsBuilder
import reflection.ReflectionUtils
import resolve.DeclarationNames
import scopes.Scope
import scopes.Scopes
import support.Common
import support.FunctionTypes
import timeouts.TimeoutNode
import typeext.TypeNodes
import types.ConstructorNode
import types.InlineTypeExpander
import types.IntersectionNode
import types.Nullability
import types.TypeAttributeSet
import types.TypeNode
import types.TypeNodeFactory
import typesystem.TypeChecks
import typesystem.TypeSystem

/**
 * Subclasses must supply every abstract hook; the open ones default to false, null or an empty
 * body. The static helpers in the companion use no instance of this class, so they can be called
 * without one.
 */
abstract class ValroVoUtils2 {

    abstract fun getContext(): Context?

    open fun canGoBack(): Boolean = false

    abstract fun release()

    open fun onResume() {}

    abstract fun onKeyEvent(code: Int, event: KeyEvent?): Boolean

    open fun onKeyPreIme(event: KeyEvent?): Boolean = false

    open fun isFloating(): Boolean = false

    abstract fun setSwitchEnabled(enable: Boolean)

    abstract fun setProgressVisible(visible: Boolean)

    abstract fun refresh()

    open fun isLoading(): Boolean = false

    abstract fun setChecked(checked: Boolean)

    abstract fun isConnected(): Boolean

    abstract fun setTitle(title: String?)

    abstract fun setSubtitle(subtitle: CharSequence?)

    /**
     * The default ignores the argument and returns null, so only subclasses that override it
     * report anything.
     */
    open fun getFeatureFlags(type: b1_2?): ActionSession? = null

    abstract fun setEnabled(enable: Boolean)

    abstract fun getState(): Int

    companion object {
        /**
         * Builds a slash-separated internal name by walking up the containers: a package adds its
         * dotted name with dots turned into slashes, and a containing class is resolved first by
         * recursion and then joined with '$'. For example, class Inner inside Outer in package a.b
         * gives "a/b/Outer$Inner". A container that is neither a package nor a class throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun computeJvmInternalName(klass: ClassDeclaration, typeMappingConfiguration: JvmTypeFactory): String {
            val containingDeclaration = klass.containingDeclaration()
            val originalKClassifier = run {
                val name = klass.name
                // A missing or special name is replaced by SpecialNameConstants.NO_NAME, so the
                // result always has a last segment.
                if (name == null || name.isSpecial) SpecialNameConstants.NO_NAME else name
            }
            val internalName = originalKClassifier.asString()

            return when (containingDeclaration) {
                is PackageDeclaration -> {
                    // The cast assumes PackageDeclarationImpl; any other PackageDeclaration would
                    // fail here with ClassCastException.
                    val fqName = (containingDeclaration as PackageDeclarationImpl).fqName
                    // A class in the root package gets no prefix and no leading slash.
                    if (fqName.isRoot()) {
                        internalName
                    } else {
                        "${fqName.asString().replace('.', '/')}/$internalName"
                    }
                }

                else -> {
                    // typeMappingConfiguration is only passed on through this recursion and is not
                    // read anywhere else in this method.
                    val containerClass = containingDeclaration as? ClassDeclaration
                    if (containerClass != null) {
                        "${computeJvmInternalName(
                                containerClass,
                                typeMappingConfiguration
                            )}\$$internalName"
                    } else {
                        throw IllegalArgumentException(
                            "Unexpected container: $containingDeclaration for $klass"
                        )
                    }
                }
            }
        }

        // Maps a type to its JVM form; generic types are reported through writeGenericType.
        @JvmStatic
        fun mapType(kotlinType: TypeNode, mode: MappingMode, writeGenericType: TypeWriter): Any? {
            // The checks run in a fixed order, and the first one that matches returns: suspend
            // function rewrite, classifier fast path (primitives, primitive arrays, built-ins
            // mapped to Java), intersection, error type, array, class, type parameter, type alias.
            // Any other kind of type throws UnsupportedOperationException.
            val typeMappingConfiguration = JvmTypeFactory.INSTANCE
            // A suspend function type is rebuilt as a plain function type that takes an extra
            // Continuation of the old return type and returns nullable Any, then mapped again. For
            // example, suspend (Int) -> String becomes (Int, Continuation<String>) -> Any?, and
            // the nullability of the original type is kept.
            if (FunctionTypes.isSuspendFunctionType(kotlinType)) {
                FunctionTypes.isSuspendFunctionType(kotlinType)
                val builtIns = TypeNodes.builtIns(kotlinType)
                val annotations = kotlinType.annotations()
                val receiverType = FunctionTypes.receiverType(kotlinType)
                val contextReceiverTypes = FunctionTypes.contextReceiverTypes(kotlinType)
                val parameterTypes = FunctionTypes.parameterArguments(kotlinType).map { it.type() }
                val attributes = TypeAttributeSet.EMPTY
                val continuationConstructor = CoroutineTypes.CONTINUATION_CLASS.typeConstructor()
                FunctionTypes.checkFunctionType(kotlinType)
                // The last type argument of a function type is its return type; checkFunctionType
                // runs just before this line reads it.
                val returnType = kotlinType.arguments().last().type()
                val allParameterTypes = parameterTypes + TypeNodeFactory.simpleType(
                    Common.listOf(TypeNodes.asTypeArgument(returnType)),
                    attributes,
                    continuationConstructor,
                    false
                )
                val nullableAnyType = TypeNodes.builtIns(kotlinType).nullableAnyType()
                return mapType(
                    FunctionTypes.createFunctionType(
                        builtIns,
                        annotations,
                        receiverType,
                        contextReceiverTypes,
                        allParameterTypes,
                        nullableAnyType,
                        false
                    ).makeNullableAsSpecified(kotlinType.isMarkedNullable()),
                    mode,
                    writeGenericType
                )
            }

            // Fast path: jvmType stays null unless the classifier is a primitive, a primitive
            // array or a built-in with a Java mapping.
            val classConstructor: ConstructorNode = TypeSystem.INSTANCE.typeConstructor(kotlinType)
            var jvmType: Any? = null
            if (TypeChecks.isClassConstructor(classConstructor)) {
                require(classConstructor is ConstructorNode) {
                    "ClassicTypeSystemContext couldn't handle: $classConstructor, ${classConstructor::class}"
                }
                // Ordinals 0 to 7 select the eight JVM primitives in the order written; any other
                // ordinal throws.
                val primitiveKind = BuiltInTypes.primitiveKindOf(classConstructor.declaration() as ClassDeclaration)
                if (primitiveKind != null) {
                    val primitiveJvmType = when (primitiveKind.ordinal) {
                        0 -> JvmType.BOOLEAN
                        1 -> JvmType.CHAR
                        2 -> JvmType.BYTE
                        3 -> JvmType.SHORT
                        4 -> JvmType.INT
                        5 -> JvmType.FLOAT
                        6 -> JvmType.LONG
                        7 -> JvmType.DOUBLE
                        else -> throw v_2(2)
                    }
                    // Int? or an Int carrying the enhanced-nullability annotation is passed to
                    // boxIfNeeded with true; a plain Int is passed with false.
                    val isNullable = TypeChecks.isNullable(kotlinType) ||
                        TypeChecks.hasAnnotation(kotlinType, AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
                    jvmType = FunctionTypes.boxIfNeeded(primitiveJvmType, isNullable)
                } else {
                    require(classConstructor is ConstructorNode) {
                        "ClassicTypeSystemContext couldn't handle: $classConstructor, ${classConstructor::class}"
                    }
                    // A primitive array maps to "[" followed by its element's descriptor from
                    // PrimitiveDescriptors.BY_KIND.
                    val arrayKind = BuiltInTypes.primitiveArrayKindOf(classConstructor.declaration() as ClassDeclaration)
                    if (arrayKind != null) {
                        val primitive = PrimitiveDescriptors.BY_KIND.get(arrayKind) as PrimitiveDescriptors?
                        if (primitive == null) {
                            // A kind with no entry in the table is reported and then raised as
                            // NullPointerException.
                            PrimitiveDescriptors.reportNull(4)
                            throw NullPointerException()
                        }
                        jvmType = JvmTypeFactory.createFromString("[" + primitive.descriptor())
                    } else {
                        require(classConstructor is ConstructorNode) {
                            "ClassicTypeSystemContext couldn't handle: $classConstructor, ${classConstructor::class}"
                        }
                        val classifier = classConstructor.declaration()
                        // A built-in classifier is looked up in ClassMappings by its fully
                        // qualified name; if no Java class is found, jvmType stays null and the
                        // general path below handles the type.
                        if (classifier != null && BuiltInTypes.isBuiltInClassifier(classifier)) {
                            require(classConstructor is ConstructorNode) {
                                "ClassicTypeSystemContext couldn't handle: $classConstructor, ${classConstructor::class}"
                            }
                            val unsafeFqName =
                                DeclarationNames.unsafeFqName(classConstructor.declaration() as ClassDeclaration)
                            val classId = ClassMappings.mapToJava(unsafeFqName)
                            if (classId != null) {
                                // Collection types with a mutable/read-only pair fall through to the class mapping below
                                val isMutabilityMapped = !mode.mapCollectionsDirectly &&
                                    ClassMappings.mutabilityMappings.any { it.classKey == classId }
                                if (!isMutabilityMapped) {
                                    val internalName = InternalNameResolver.forClass(classId).internalName()
                                    jvmType = JvmTypeFactory.createObjectType(internalName)
                                }
                            }
                        }
                    }
                }
            }
            // A type resolved by the fast path is boxed again if mode.boxPrimitives is set,
            // reported to the writer, and returned without reaching any check below.
            if (jvmType != null) {
                val boxedType = FunctionTypes.boxIfNeeded(jvmType, mode.boxPrimitives)
                writeGenericType.write(kotlinType, boxedType, mode)
                return boxedType
            }

            val typeConstructor = kotlinType.typeConstructor()
            // An intersection is accepted only if it has an alternative type; that alternative is
            // mapped again with its arguments replaced by stars.
            if (typeConstructor is IntersectionNode) {
                val alternative = typeConstructor.alternative
                if (alternative == null) {
                    throw AssertionError(
                        "There should be no intersection type in existing descriptors, but found: "
                            .plus(typeConstructor.types.joinToString())
                    )
                }
                return mapType(TypeNodes.replaceArgumentsWithStars(alternative), mode, writeGenericType)
            }
            val descriptor = typeConstructor.declaration()
                ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")
            // Error types all map to the same placeholder object type, so mapping goes on instead
            // of failing; the writer is not called on this path.
            if (ErrorTypes.isError(descriptor)) {
                val errorType = JvmTypeFactory.createObjectType("error/NonExistentClass")
                descriptor as ClassDeclaration
                return errorType
            }
            val isClass = descriptor is ClassDeclaration
            val forAnnotation = mode.forAnnotationParameter
            // Arrays need exactly one type argument. Projection kind 2 maps the element to
            // java/lang/Object; any other kind maps the element recursively and prefixes "[" to
            // its descriptor.
            if (isClass && BuiltInTypes.isArray(kotlinType)) {
                if (kotlinType.arguments().size != 1) {
                    throw UnsupportedOperationException("arrays must have one type argument")
                }
                val memberProjection = kotlinType.arguments()[0]
                val memberType = memberProjection.type()
                val arrayElementType: Any?
                if (memberProjection.projectionKind() == 2) {
                    arrayElementType = JvmTypeFactory.createObjectType("java/lang/Object")
                } else {
                    val projectionKind = memberProjection.projectionKind()
                    // Outside annotation parameters, the variance ordinal picks the mode for the
                    // element: 0 uses invariantArgumentMode, 1 uses contravariantArgumentMode, and
                    // anything else uses argumentMode. Each falls back to the current mode when it
                    // is null.
                    val memberMode: MappingMode = if (!forAnnotation) {
                        when (EnvironmentUtils.ordinal(projectionKind)) {
                            0 -> mode.invariantArgumentMode ?: mode
                            1 -> mode.contravariantArgumentMode ?: mode
                            else -> mode.argumentMode ?: mode
                        }
                    } else {
                        mode
                    }
                    arrayElementType = mapType(memberType, memberMode, writeGenericType)
                }
                // The cast to JvmType assumes the recursive call returned a JvmType; the element
                // type is not boxed here.
                return JvmTypeFactory.createFromString("[" + JvmTypeFactory.asString(arrayElementType as JvmType))
            }
            if (isClass) {
                // An inline class is expanded to its underlying type and mapped again with a copy
                // of mode whose second constructor argument is true; every other field is copied.
                // If expansion returns null, the class is mapped as an ordinary object type below.
                if (InlineClassChecks.isInlineClass(descriptor) && !mode.inlineClassesWrapped) {
                    val expandedType = InlineTypeExpander.expand(kotlinType, HashSet()) as TypeNode?
                    if (expandedType != null) {
                        return mapType(
                            expandedType,
                            MappingMode(
                                mode.boxPrimitives,
                                true,
                                mode.forAnnotationParameter,
                                mode.skipWildcards,
                                mode.skipWildcardsIfPossible,
                                mode.argumentMode,
                                mode.mapCollectionsDirectly,
                                mode.contravariantArgumentMode,
                                mode.invariantArgumentMode
                            ),
                            writeGenericType
                        )
                    }
                }
                val classType: Any?
                if (forAnnotation && BuiltInTypes.isConstructedFrom(descriptor as ClassDeclaration, BuiltInNames.KCLASS)) {
                    classType = JvmTypeFactory.createObjectType("java/lang/Class")
                } else {
                    var enumClassIfEnumEntry = descriptor as ClassDeclaration
                    enumClassIfEnumEntry.original()
                    // An enum entry is mapped to its enum class
                    if (enumClassIfEnumEntry.kind() == 4) {
                        enumClassIfEnumEntry = enumClassIfEnumEntry.containingDeclaration() as ClassDeclaration
                    }
                    val original = enumClassIfEnumEntry.original()
                    // The internal name comes from the original declaration, so nesting in
                    // containing classes shows up as '$' segments.
                    classType = JvmTypeFactory.createObjectType(
                        computeJvmInternalName(original, typeMappingConfiguration)
                    )
                }
                // The writer is told about both the source type and the chosen class type, so it
                // can record generic information that the erased type does not carry.
                writeGenericType.write(kotlinType, classType, mode)
                return classType
            }
            // A type parameter maps to its representative upper bound and keeps a nullable mark.
            // NoOpTypeWriter replaces the caller's writer, so nothing about the bound is reported.
            if (descriptor is TypeParameterDeclaration) {
                val upperBound = TypeNodes.representativeUpperBound(descriptor)
                return mapType(
                    if (kotlinType.isMarkedNullable()) Nullability.makeNullable(upperBound, true) else upperBound,
                    mode,
                    NoOpTypeWriter.INSTANCE
                )
            }
            // A type alias is expanded and mapped only when mode.mapTypeAliases is set; otherwise
            // it is treated as an unknown type.
            if (descriptor !is TypeAliasDeclaration || !mode.mapTypeAliases) {
                throw UnsupportedOperationException("Unknown type $kotlinType")
            }
            return mapType(descriptor.expandedType(), mode, writeGenericType)
        }

        /**
         * With hasDefault, the first of enum1 or enum2 that is in declaredEnums is picked. For
         * declared {A}, enum1 = A, enum2 = B: defaultEnum null gives A, and defaultEnum B gives
         * null. Without hasDefault, the result is the single element of declaredEnums plus
         * defaultEnum: declared {A} with default A gives A, and with default B gives null.
         */
        @JvmStatic
        fun pickEnumByPriority(
            declaredEnums: Set<Enum<*>>,
            enum1: Enum<*>?,
            enum2: Enum<*>?,
            defaultEnum: Enum<*>?,
            hasDefault: Boolean,
        ): Enum<*>? {
            if (hasDefault) {
                val enumMapper = when {
                    declaredEnums.contains(enum1) -> enum1
                    declaredEnums.contains(enum2) -> enum2
                    else -> null
                }

                // This pair returns null before the default could be chosen; note that enumMapper
                // and enum1 also compare equal when both are null.
                if (enumMapper == enum1 && defaultEnum == enum2) {
                    return null
                }

                return defaultEnum ?: enumMapper
            } else {
                // The set union removes a duplicate, so a default that is already declared does
                // not make the set larger.
                return (if (defaultEnum != null) (declaredEnums + defaultEnum).toSet() else declaredEnums).singleOrNull()
            }
        }

        /**
         * Keeps the input order and drops both nulls and the shared Scopes.EMPTY instance. Because
         * the check uses identity, any other empty scope is kept.
         */
        @JvmStatic
        fun filterNonNullNodes(nodes: ArrayList<Scope?>): CompactList<Scope> {
            return CompactList<Scope>().apply {
                nodes.forEach { node ->
                    if (node != null && node !== Scopes.EMPTY) {
                        add(node)
                    }
                }
            }
        }

        /**
         * Calls the hidden static getString(String, String) of a platform feature class by
         * reflection, passing a key and a fallback. The same fallback literal is returned when the
         * method is missing or returns something that is not a String.
         */
        @JvmStatic
        fun getCscCalendarColorString(): String {
            val getString = ReflectionUtils.findMethod(
                "com.samsung.sesl.feature.SemCscFeature", "hidden_getString", String::class.java, String::class.java
            )

            val cscCalendarColorString: String? =
                (if (getString != null) {
                    ReflectionUtils.invokeMethod(null, getString, "CscFeature_Calendar_SetColorOfDays", "XXXXXXR")
                } else {
                    null
                }) as? String

            return cscCalendarColorString ?: "XXXXXXR"
        }

        /**
         * Each stylus getter looks up a static no-argument accessor on android.view.PointerIcon by
         * reflection. If the accessor is missing or its result is not an Int, the getter falls
         * back to a fixed constant; here that constant is 1.
         */
        @JvmStatic
        fun getStylusDefaultType(): Int {
            val hidden_SEM_TYPE_STYLUS_DEFAULT =
                ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_DEFAULT")
            return ((if (hidden_SEM_TYPE_STYLUS_DEFAULT != null) ReflectionUtils.invokeMethod(null, hidden_SEM_TYPE_STYLUS_DEFAULT) else null) as? Int) ?: 1
        }

        /**
         * Same lookup as getStylusDefaultType, falling back to 21.
         */
        @JvmStatic
        fun getStylusPenSelectType(): Int {
            val hidden_SEM_TYPE_STYLUS_PEN_SELECT =
                ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_PEN_SELECT")
            return ((if (hidden_SEM_TYPE_STYLUS_PEN_SELECT != null) ReflectionUtils.invokeMethod(null, hidden_SEM_TYPE_STYLUS_PEN_SELECT) else null) as? Int) ?: 21
        }

        /**
         * Same lookup, falling back to 11.
         */
        @JvmStatic
        fun getStylusScrollUpType(): Int {
            val hidden_SEM_TYPE_STYLUS_SCROLL_UP =
                ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_UP")
            return ((if (hidden_SEM_TYPE_STYLUS_SCROLL_UP != null) ReflectionUtils.invokeMethod(null, hidden_SEM_TYPE_STYLUS_SCROLL_UP) else null) as? Int) ?: 11
        }

        /**
         * Same lookup, falling back to 17.
         */
        @JvmStatic
        fun getStylusScrollLeftType(): Int {
            val hidden_SEM_TYPE_STYLUS_SCROLL_LEFT =
                ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_LEFT")
            return ((if (hidden_SEM_TYPE_STYLUS_SCROLL_LEFT != null) ReflectionUtils.invokeMethod(null, hidden_SEM_TYPE_STYLUS_SCROLL_LEFT) else null) as? Int) ?: 17
        }

        /**
         * Same lookup, falling back to 13.
         */
        @JvmStatic
        fun getStylusScrollRightType(): Int {
            val hidden_SEM_TYPE_STYLUS_SCROLL_RIGHT =
                ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_RIGHT")
            return ((if (hidden_SEM_TYPE_STYLUS_SCROLL_RIGHT != null) ReflectionUtils.invokeMethod(null, hidden_SEM_TYPE_STYLUS_SCROLL_RIGHT) else null) as? Int) ?: 13
        }

        /**
         * Same lookup, falling back to 15.
         */
        @JvmStatic
        fun getStylusScrollDownType(): Int {
            val hidden_SEM_TYPE_STYLUS_SCROLL_DOWN =
                ReflectionUtils.findMethod("android.view.PointerIcon", "hidden_SEM_TYPE_STYLUS_SCROLL_DOWN")
            return ((if (hidden_SEM_TYPE_STYLUS_SCROLL_DOWN != null) ReflectionUtils.invokeMethod(null, hidden_SEM_TYPE_STYLUS_SCROLL_DOWN) else null) as? Int) ?: 15
        }

        /**
         * Returns null when no new typeface is needed: an adjustment of Int.MAX_VALUE (Android's
         * "undefined" value), an adjustment of 0, or a null typeface. Otherwise the new weight is
         * clamped with bounds 1 and 1000, and italics are kept; weight 400 with adjustment 300
         * asks for 700, and 900 with 300 asks for 1200, which is bounded to 1000.
         */
        @JvmStatic
        fun adjustTypefaceWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
            val fontWeightAdjustment = configuration.fontWeightAdjustment
            if (fontWeightAdjustment != Int.MAX_VALUE && fontWeightAdjustment != 0 && typeface != null) {
                return Typeface.create(
                    typeface,
                    ReflectionUtils.clamp(typeface.weight + configuration.fontWeightAdjustment, 1, 1000),
                    typeface.isItalic
                )
            }
            return null
        }

        /**
         * Stops and returns null as soon as any scope cannot list its classifier names, so a
         * partial union is never returned. An empty iterable gives an empty set.
         */
        @JvmStatic
        fun unionOfSets(iterable: Iterable<Scope>): HashSet<SimpleName>? {
            val result = HashSet<SimpleName>()
            for (member in iterable) {
                val memberScopeSuper = member.classifierNames() ?: return null
                result.addAll(memberScopeSuper)
            }
            return result
        }

        /**
         * Strips a leading package prefix plus its dot. For example, a.b.c with prefix a.b gives
         * c, and a.b with prefix a.b gives ROOT. A root prefix returns the name unchanged.
         */
        @JvmStatic
        fun tail(fqName: QualifiedName, prefix: QualifiedName): QualifiedName {
            if (fqName != prefix && !prefix.isRoot()) {
                val name = fqName.asString()
                val prefixName = prefix.asString()
                // The dot check keeps a name that only shares characters with the prefix: a.bc
                // with prefix a.b is returned whole.
                if (!name.startsWith(prefixName) || name[prefixName.length] != '.') {
                    return fqName
                }
            }
            if (prefix.isRoot()) {
                return fqName
            }
            return if (fqName == prefix) {
                QualifiedName.ROOT
            } else {
                QualifiedName(fqName.asString().substring(prefix.asString().length + 1))
            }
        }

        /**
         * index points into the name table's strings; the string found there is parsed as a simple
         * name.
         */
        @JvmStatic
        fun getSimpleName(nameTable: NameTable, index: Int): SimpleName {
            return SimpleName.fromString(nameTable.getString(index))
        }

        /**
         * The table's isLocal flag for the same index is passed with the qualified name, so local
         * classes get keys distinct from top-level ones.
         */
        @JvmStatic
        fun getClassKey(nameTable: NameTable, index: Int): ClassKey {
            return ClassKey.fromString(nameTable.getQualifiedName(index), nameTable.isLocal(index))
        }

        @JvmStatic
        fun itemCount(source: ItemSource): Int {
            return source.items().size
        }

        /**
         * configure runs against a fresh builder, and locked is set only after it returns, so the
         * configurator works on an unlocked builder. Options is then built from that locked
         * builder.
         */
        @JvmStatic
        fun buildOptions(configure: Configurator): Options {
            val builder = OptionsBuilder()
            configure.invoke(builder)
            builder.locked = true
            return Options(builder)
        }

        /**
         * A null closeable does nothing. With no pending cause, an exception from close
         * propagates. With a cause, a close failure is attached to it as suppressed and swallowed,
         * so rethrowing the cause is left to the caller.
         */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        ReflectionUtils.addSuppressed(cause, closeException)
                    }
                }
            }
        }

        /**
         * Only IllegalArgumentException becomes null; any other exception from toMediaType still
         * propagates.
         */
        @JvmStatic
        fun toMediaTypeOrNull(value: String): ContentType? {
            return try {
                toMediaType(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        @JvmStatic
        fun toMediaType(value: String): ContentType {
            // lookingAt requires the type/subtype pattern to match at the start of value but
            // allows text after it; that remainder is parsed as parameters.
            val typeSubtype = ContentType.TYPE_SUBTYPE.matcher(value)
            if (!typeSubtype.lookingAt()) {
                throw IllegalArgumentException("No subtype found for: \"$value\"")
            }
            // Locale.US keeps lowercasing independent of the device locale, which matters for
            // letters such as 'I' in some languages.
            val type = typeSubtype.group(1).lowercase(Locale.US)
            typeSubtype.group(2).lowercase(Locale.US)
            val parameterNamesAndValues = ArrayList<String>()
            val parameter = ContentType.PARAMETER.matcher(value)
            var end = typeSubtype.end()
            // Each pass anchors the parameter pattern at end, the place the last match stopped.
            // Any text it cannot match throws, and the message includes that unparsed remainder.
            while (end < value.length) {
                parameter.region(end, value.length)
                if (!parameter.lookingAt()) {
                    throw IllegalArgumentException(
                        "Parameter is not formatted correctly: \"${value.substring(end)}\" for: \"$value\""
                    )
                }
                val name = parameter.group(1)
                // A match with no name group still consumes input and adds nothing.
                if (name == null) {
                    end = parameter.end()
                    continue
                }
                // Group 3 is used when group 2 is null. A group-2 value wrapped in single quotes
                // and longer than 2 chars has the quotes removed: 'utf-8' becomes utf-8, while ''
                // is kept as it is.
                var parameterValue = parameter.group(2)
                if (parameterValue == null) {
                    parameterValue = parameter.group(3)
                } else if (parameterValue.startsWith("'") && parameterValue.endsWith("'") && parameterValue.length > 2) {
                    parameterValue = parameterValue.substring(1, parameterValue.length - 1)
                }
                // Names and values go into one flat list in alternating order, name first, so that
                // value i sits at index 2i + 1.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(parameterValue)
                end = parameter.end()
            }
            // The input string is kept whole as the first argument, next to the parsed type and
            // parameters.
            return ContentType(value, type, parameterNamesAndValues.toTypedArray())
        }

        // Takes the first expired timeout from the queue, or waits until one is due.
        @JvmStatic
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun awaitTimeout(): TimeoutNode? {
            // head is a sentinel whose next is the first queued timeout. The wait calls below need
            // the TimeoutNode class monitor, as Object.wait requires, so the caller must hold that
            // lock.
            val node = TimeoutNode.head!!.next
            if (node == null) {
                val startNanos = System.nanoTime()
                (TimeoutNode::class.java as java.lang.Object).wait(TimeoutNode.IDLE_TIMEOUT_MILLIS)
                // Head is returned only if the queue stayed empty for the whole idle period; null
                // tells the caller to check again.
                return if (TimeoutNode.head!!.next == null &&
                    System.nanoTime() - startNanos >= TimeoutNode.IDLE_TIMEOUT_NANOS
                ) {
                    TimeoutNode.head
                } else {
                    null
                }
            }
            // For example, 2,500,000 ns left is split into wait(2 ms, 500,000 ns). Null is
            // returned afterwards because the queue may have changed while waiting.
            val waitNanos = node.timeoutAt - System.nanoTime()
            if (waitNanos > 0L) {
                val waitMillis = waitNanos / 1000000L
                (TimeoutNode::class.java as java.lang.Object).wait(waitMillis, (waitNanos - 1000000L * waitMillis).toInt())
                return null
            }
            // The node is unlinked and its next cleared, so the returned node holds no link into
            // the queue.
            TimeoutNode.head!!.next = node.next
            node.next = null
            return node
        }

        /**
         * Calls a hidden static TextUtils method by reflection. If the method is missing, an empty
         * array is returned; if it returns something other than a CharArray, the result is null.
         */
        @JvmStatic
        fun getPrefixCharForSpan(paint: TextPaint, text: String, prefix: CharArray): CharArray? {
            val parameterTypes = arrayOf<Class<*>>(TextPaint::class.java, CharSequence::class.java, CharArray::class.java)
            val method = ReflectionUtils.findMethodIn(TextUtils::class.java, "hidden_semGetPrefixCharForSpan", parameterTypes)
            if (method != null) {
                val result = ReflectionUtils.invokeMethod(null, method, paint, text, prefix)
                return result as? CharArray
            }
            return CharArray(0)
        }
    }
}
